// Stands for kotlin.jvm.functions.Function1 (minified name h2.l_2): a real Function1 and a functions.ClickCallback, read by Kotlin as (Any?) -> Unit.
package h2;

import kotlin.Unit;

public interface l_2 extends l0 {
}

/** Raw above, so Kotlin binds R to its bound Unit while Java keeps Object. */
interface l0<P, R extends Unit> extends functions.ClickCallback<P, R> {
}
