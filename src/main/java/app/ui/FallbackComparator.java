package app.ui;

import java.util.Comparator;

public final class FallbackComparator implements Comparator {
    public final Comparator delegate;

    public FallbackComparator(androidx.recyclerview.widget.q_2 comparator) {
        this.delegate = comparator;
    }

    /**
     * When the delegate reports a tie, ordering falls back to m1.i_2.n on the d fields of both
     * items. This means both items must be w1.b_2 with Comparable d values.
     */
    public final int compare(Object o1, Object o2) {
        int result = this.delegate.compare(o1, o2);
        return result == 0 ? m1.i_2.n((Comparable) ((w1.b_2) o1).d, (Comparable) ((w1.b_2) o2).d) : result;
    }
}
