// Stands for kotlin.collections.EmptyMap (minified name x1.n_2, INSTANCE = c): the stdlib's own empty map.
package x1;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class n_2 {
    public static final Map c = MapsKt.emptyMap();
}
