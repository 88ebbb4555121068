// Stands for kotlin.Unit (minified name w1.g_2, Unit.INSTANCE = a); kotlin.Unit is a final object, so this is its twin.
package w1;

public final class g_2 {
    public static final g_2 a = new g_2();
}
