// Stands for kotlin.Pair (minified name w1.b_2, first = c, second = d); kotlin.Pair is final, so this is its twin.
package w1;

public final class b_2 {
    public final Object c;
    public final Object d;

    public b_2(Object first, Object second) { c = first; d = second; }
}
