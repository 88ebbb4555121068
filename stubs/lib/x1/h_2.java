// Stands for kotlin.collections.CollectionsKt__IterablesKt (minified name x1.h_2): hands on to the Kotlin stdlib.
package x1;

import kotlin.collections.CollectionsKt;

public final class h_2 {
    public static int y0(Iterable<?> it) { return CollectionsKt.collectionSizeOrDefault(it, 10); }
}
