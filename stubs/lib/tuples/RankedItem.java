// Stands for kotlin.Pair (readable alias; also w1.RankedItem); kotlin.Pair is final and Java callers read its fields, so this is its twin.
package tuples;

public final class RankedItem {
    public final Object first;
    public final Object second;

    public RankedItem(Object first, Object second) { this.first = first; this.second = second; }
}
