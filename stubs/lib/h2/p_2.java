// Stands for kotlin.jvm.functions.Function2 (minified name h2.p_2, whose invoke is b(); the suspend-lambda type): a real Function2.
package h2;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
    Object b(Object p1, Object p2);

    default Object invoke(Object p1, Object p2) { return b(p1, p2); }
}
