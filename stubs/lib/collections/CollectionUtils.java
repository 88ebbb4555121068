// Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10) under its readable aliases (also collect.CollectionUtils, whose toList is this).
package collections;

public final class CollectionUtils {
    public static int sizeOrDefault(Iterable<?> it) { return x1.h_2.y0(it); }
    public static int collectionSize(Iterable<?> it) { return x1.h_2.y0(it); }
    public static int sizeHint(Iterable<?> it) { return x1.h_2.y0(it); }
    public static int toList(Iterable<?> it) { return x1.h_2.y0(it); }
}
