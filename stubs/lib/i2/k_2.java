// Stands for kotlin.jvm.internal.Ref.IntRef (minified name i2.k_2, field element = c); Ref.IntRef is final, so this is its twin.
package i2;

public final class k_2 {
    public int c;
}
