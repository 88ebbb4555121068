// Stands for kotlinx.coroutines.Dispatchers (renamed coroutines.DispatcherRegistry): its Default dispatcher.
package coroutines;

public final class DispatcherRegistry {
    public static final kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
}
