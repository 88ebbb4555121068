// Stands for kotlin.jvm.functions.Function0 (minified name h2.a, whose invoke is a()): a real Function0, read by Kotlin as () -> Unit.
package h2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface a extends a0 {
}

/** Raw above, so Kotlin binds R to its bound Unit while Java keeps Object. */
interface a0<R extends Unit> extends a1<R> {
}

interface a1<R> extends Function0<R> {
    R a();

    default R invoke() { return a(); }
}
