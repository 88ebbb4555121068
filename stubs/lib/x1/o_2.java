// Stands for kotlin.collections.EmptySet (minified name x1.o_2, INSTANCE = c): the stdlib's own empty set.
package x1;

import java.util.Set;
import kotlin.collections.SetsKt;

public final class o_2 {
    public static final Set c = SetsKt.emptySet();
}
