// Stands for kotlin.jvm.internal.Lambda (readable alias): see i2.f_2.
package runtime;

public abstract class LambdaBase extends i2.f_2 {
    public LambdaBase(int arity) { super(arity); }
}
