// Stands for kotlin.collections.EmptyList.INSTANCE (readable alias; also collect.EmptyLists, lists.EmptyLists): the stdlib's own empty list.
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class EmptyLists {
    public static final List INSTANCE = CollectionsKt.emptyList();
    public static final List EMPTY = INSTANCE;
    public static final List empty = INSTANCE;
}
