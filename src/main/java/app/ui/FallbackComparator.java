package app.ui;

import java.util.Comparator;
import kotlin.Pair;

public final class FallbackComparator implements Comparator {
    public final Comparator delegate;

    public FallbackComparator(Comparator comparator) {
        this.delegate = comparator;
    }

    /**
     * When the delegate reports a tie, ordering falls back to m1.i_2.n on the second values of both
     * items. This means both items must be Pairs with Comparable second values.
     */
    public final int compare(Object o1, Object o2) {
        int result = this.delegate.compare(o1, o2);
        return result == 0 ? m1.i_2.n((Comparable) ((Pair) o1).getSecond(), (Comparable) ((Pair) o2).getSecond()) : result;
    }
}
