// Stands for kotlin.jvm.internal.Ref.ObjectRef (minified name i2.l_2, field element = c); Ref.ObjectRef is final, so this is its twin.
package i2;

public final class l_2<T> {
    public T c;
}
