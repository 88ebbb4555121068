// Stands for kotlin.collections.EmptyList (minified name x1.m_2, INSTANCE = c): the stdlib's own empty list.
package x1;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class m_2 {
    public static final List c = CollectionsKt.emptyList();
}
