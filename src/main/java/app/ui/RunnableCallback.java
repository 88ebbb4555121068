package app.ui;

import app.ui2.HomeRowAdapter;

/** Kind 13: keeps the given runnable as the home row adapter's pending auto-scroll, so the screen can remove it. */
public final class RunnableCallback implements h2.l_2 {
    public final int kind;
    public final HomeRowAdapter target;

    public RunnableCallback(int kind, HomeRowAdapter target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        target.scrollRunnable = (Runnable) value;
        return kotlin.Unit.INSTANCE;
    }
}
