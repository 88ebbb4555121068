// Stands for kotlinx.coroutines.android.HandlerContext (minified q2.c_2), whose handler field e is private in the library: only that field, read by a branch of an R8-merged lambda that the app never builds.
package q2;

public final class c_2 {
    public android.os.Handler e;
}
