/*
 * Value object pairing a required label with an optional action string; equality, hash and text
 * form all come from both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class KeyItem {
    public final String action;
    public final String label;

    public KeyItem(String label, String action) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyItem)) {
            return false;
        }
        KeyItem keyItem = (KeyItem) obj;
        return Intrinsics.areEqual(this.label, keyItem.label) &&
                Intrinsics.areEqual(this.action, keyItem.action);
    }

    @Override
    public final int hashCode() {
        // The hash adds label's hash times 31 to action's hash, or to 0 for a null action, so
        // items equal under equals hash alike. For example, a null action yields
        // label.hashCode()*31.
        return (this.action == null ? 0 : this.action.hashCode()) + (this.label.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return androidx.activity.e_2.i(new StringBuilder("KeyItem(label=").append(this.label).append(", action="), this.action, ')');
    }
}
