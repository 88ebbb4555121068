package app.tasks;

/** The same posted tasks as tasks.PlayUrlTask, under the package the Kotlin callers import. */
public final class PlayUrlTask extends tasks.PlayUrlTask {
    public PlayUrlTask(Object owner, int kind, Object arg) {
        super(owner, kind, arg);
    }
}
