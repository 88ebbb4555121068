// Stands for kotlinx.coroutines.internal.MainDispatcherLoader (minified r2.n_2): its dispatcher a, i.e. Dispatchers.Main.
package r2;

public final class n_2 {
    public static final kotlinx.coroutines.MainCoroutineDispatcher a = kotlinx.coroutines.Dispatchers.getMain();
}
