/*
 * Immutable value type that pairs a label with a from string and a to string, compared, hashed and
 * printed using all three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class LetterGroup {
    public final String from;
    public final String label;
    public final String to;

    /**
     * No null checks are made here, but hashCode calls hashCode directly on to and label, so a
     * null in either throws NullPointerException when hashed.
     */
    public LetterGroup(String label, String from, String to) {
        this.label = label;
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LetterGroup)) {
            return false;
        }
        LetterGroup letterGroup = (LetterGroup) obj;
        // Compares field by field, and areEqual also accepts two nulls as equal.
        return Intrinsics.areEqual(this.label, letterGroup.label) && Intrinsics.areEqual(this.from, letterGroup.from) && Intrinsics.areEqual(this.to, letterGroup.to);
    }

    @Override
    public final int hashCode() {
        return this.to.hashCode() + androidx.activity.e_2.b(this.from, this.label.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LetterGroup(label=");
        sb.append(this.label);
        sb.append(", from=");
        sb.append(this.from);
        sb.append(", to=");
        return androidx.activity.e_2.i(sb, this.to, ')');
    }
}
