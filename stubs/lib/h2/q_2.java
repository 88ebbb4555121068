// Stands for kotlin.jvm.functions.Function3 (minified name h2.q_2, whose invoke is c(Object, Boolean, Boolean)): a real Function3, read by Kotlin as (Any?, Any?, Any?) -> Unit.
package h2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface q_2 extends q0 {
}

/** Raw above, so Kotlin binds R to its bound Unit while Java keeps Object. */
interface q0<R extends Unit> extends q1<R> {
}

interface q1<R> extends Function3<Object, Object, Object, R> {
    R c(Object p1, Boolean p2, Boolean p3);

    default R invoke(Object p1, Object p2, Object p3) { return c(p1, (Boolean) p2, (Boolean) p3); }
}
