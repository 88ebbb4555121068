// Stands for kotlin.jvm.internal.Lambda (minified name i2.f_2): the real Lambda, built with its arity.
package i2;

import kotlin.jvm.internal.Lambda;

public abstract class f_2 extends Lambda {
    public f_2(int arity) { super(arity); }
}
