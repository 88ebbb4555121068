/*
 * Immutable pair of a display label and an optional number, compared by value.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MonthItem {
    public final String label;
    public final Integer number;

    public MonthItem(String label, Integer num) {
        this.label = label;
        this.number = num;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MonthItem)) {
            return false;
        }
        MonthItem monthItem = (MonthItem) other;
        // Both fields go through null-tolerant comparison, so two items with the same label and
        // null numbers are equal.
        if (!Intrinsics.areEqual(this.label, monthItem.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.number, monthItem.number)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // label must be non-null here or hashing throws; a null number adds 0, so ("X", null)
        // hashes to "X".hashCode() * 31.
        int result = this.label.hashCode() * 31;
        Integer num = this.number;
        return result + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "MonthItem(label=" + this.label + ", number=" + this.number + ")";
    }
}
