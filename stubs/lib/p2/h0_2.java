// Stands for kotlinx.coroutines.Dispatchers (minified p2.h0_2): its Default dispatcher as static a.
package p2;

public final class h0_2 {
    public static final kotlinx.coroutines.CoroutineDispatcher a = kotlinx.coroutines.Dispatchers.getDefault();
}
