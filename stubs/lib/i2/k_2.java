// Stands for kotlin.jvm.internal.Ref.LongRef (minified name i2.k_2, field element = c; compared with a Long word id); Ref.LongRef is final, so this is its twin.
package i2;

public final class k_2 {
    public long c;
}
