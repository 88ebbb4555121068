// Stands for kotlinx.coroutines.Dispatchers (renamed p2/coroutines/dispatch/concurrency.Dispatchers): Default under the names callers read (`main` too, where a caller reads Default by that name), and IO.
package p2;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatchers {
    public static final CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
    public static final CoroutineDispatcher instance = defaultDispatcher;
    public static final CoroutineDispatcher dispatcher = defaultDispatcher;
    public static final CoroutineDispatcher main = defaultDispatcher;
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();
}
