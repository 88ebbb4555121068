// Stands for kotlin.collections.CollectionsKt (readable alias; also collect.ListUtils): hands on to the Kotlin stdlib.
package collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ListUtils {
    public static <T> T getOrNull(int index, List<? extends T> list) { return CollectionsKt.getOrNull(list, index); }
    public static <T> T first(List<? extends T> list) { return CollectionsKt.first(list); }
    public static <T> T firstOrNull(List<? extends T> list) { return CollectionsKt.firstOrNull(list); }
    public static <T> List<T> take(Iterable<? extends T> it, int n) { return CollectionsKt.take(it, n); }
    public static <T> List<T> plus(Collection<? extends T> a, Iterable<? extends T> b) { return CollectionsKt.plus(a, b); }
    public static <T> List<T> concat(Collection<? extends T> a, Iterable<? extends T> b) { return plus(a, b); }
    public static <T> List<T> toList(Iterable<? extends T> it) { return CollectionsKt.toList(it); }
    public static <T> Set<T> toSet(Iterable<? extends T> it) { return CollectionsKt.toSet(it); }

    public static String joinToString(Iterable it, CharSequence sep, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return x1.k_2.E0(it, sep, prefix, postfix, transform, mask);
    }

    public static String join(Iterable it, CharSequence sep, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return x1.k_2.E0(it, sep, prefix, postfix, transform, mask);
    }
}
