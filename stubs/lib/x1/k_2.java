// Stands for kotlin.collections.CollectionsKt (minified name x1.k_2): hands on to the Kotlin stdlib.
package x1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class k_2 {
    public static <T> T A0(List<? extends T> list) { return CollectionsKt.first(list); }
    public static <T> T B0(List<? extends T> list) { return CollectionsKt.firstOrNull(list); }
    public static <T> T C0(int index, List<? extends T> list) { return CollectionsKt.getOrNull(list, index); }
    public static <T> List<T> F0(Collection<? extends T> a, Iterable<? extends T> b) { return CollectionsKt.plus(a, b); }
    public static <T> List<T> I0(Iterable<? extends T> it, int n) { return CollectionsKt.take(it, n); }
    public static <T> ArrayList<T> N0(Collection<? extends T> c) { return (ArrayList<T>) CollectionsKt.toMutableList(c); }
    public static <T> Set<T> P0(Iterable<? extends T> it) { return CollectionsKt.toSet(it); }

    /** joinToString$default: mask bits 1, 2, 4, 32 take the defaults of separator, prefix, postfix, transform. */
    public static String E0(Iterable it, CharSequence sep, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(it, (mask & 1) != 0 ? ", " : sep, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
