// Stands for kotlinx.coroutines.Dispatchers.Main (renamed scopes/r2/context/coroutine/coroutines.CoroutineContextHolder): the Main dispatcher under each field name the callers read.
package scopes;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class CoroutineContextHolder {
    public static final MainCoroutineDispatcher main = Dispatchers.getMain();
    public static final MainCoroutineDispatcher mainDispatcher = main;
    public static final MainCoroutineDispatcher dispatcher = main;
    public static final MainCoroutineDispatcher instance = main;
    public static final MainCoroutineDispatcher context = main;
    public static final MainCoroutineDispatcher defaultContext = main;
}
