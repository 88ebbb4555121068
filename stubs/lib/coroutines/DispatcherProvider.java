// Stands for kotlinx.coroutines.Dispatchers (renamed coroutines.DispatcherProvider): its Default dispatcher.
package coroutines;

public final class DispatcherProvider {
    public static final kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
}
