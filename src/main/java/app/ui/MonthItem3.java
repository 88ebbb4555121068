/*
 * Value type that pairs a label with an optional number, with equality and hashing over both
 * fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MonthItem3 {
    public final String label;
    public final Integer number;

    public MonthItem3(String label, Integer number) {
        this.label = label;
        this.number = number;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MonthItem3)) {
            return false;
        }
        MonthItem3 otherItem = (MonthItem3) other;
        // areEqual compares with equals and treats two nulls as equal, so items with the same
        // label whose numbers are both null match.
        if (!Intrinsics.areEqual(this.label, otherItem.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.number, otherItem.number)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.label;
        // The label is hashed without a null check, so it must not be null. A null number adds 0;
        // for example, a label hash of 10 with no number gives 310.
        int hash = str.hashCode() * 31;
        Integer num = this.number;
        return hash + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "MonthItem(label=" + this.label + ", number=" + this.number + ")";
    }
}
