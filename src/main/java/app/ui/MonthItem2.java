/*
 * Value object pairing a label with an optional number, compared by both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MonthItem2 {
    public final String label;
    public final Integer number;

    public MonthItem2(String label, Integer num) {
        this.label = label;
        this.number = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonthItem2)) {
            return false;
        }
        MonthItem2 monthItem2 = (MonthItem2) obj;
        return Intrinsics.areEqual(this.label, monthItem2.label) && Intrinsics.areEqual(this.number, monthItem2.number);
    }

    @Override
    public final int hashCode() {
        // label.hashCode() is called directly, so label must not be null. A null number hashes as
        // 0 and equals only another null number.
        int hashCode = this.label.hashCode() * 31;
        Integer num = this.number;
        return hashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        String str = this.label;
        Integer num = this.number;
        // Printed as "MonthItem(...)" rather than with the class name.
        return "MonthItem(label=" + str + ", number=" + num + ")";
    }
}
