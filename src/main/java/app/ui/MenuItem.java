/*
 * Immutable value holding four strings for a menu entry. Equality, hashing and the text form are
 * all built from the four fields in the same order.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItem {

    @Override
    public int hashCode() {
        // emoji is hashed directly, so it must be non-null. label and type are folded in through
        // e_2.b with 31, and a null apiCountry contributes 0.
        int h_ = emoji.hashCode() * 31;
        h_ = androidx.activity.e_2.b(label, h_, 31);
        h_ = androidx.activity.e_2.b(type, h_, 31);
        int hc_ = h_ + (apiCountry == null ? 0 : apiCountry.hashCode());
        return hc_;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MenuItem(emoji=");
        sb.append(emoji); sb.append(", label="); sb.append(label);
        sb.append(", type="); sb.append(type); sb.append(", apiCountry=");
        sb.append(apiCountry); sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        // All four fields must match. areEqual is null-aware, so two items with null apiCountry
        // can be equal, which agrees with hashCode giving 0 for that field.
        if (this == other) return true;
        if (!(other instanceof MenuItem)) return false;
        String thisEmoji = emoji;
        MenuItem otherItem = (MenuItem) other;
        String otherEmoji = otherItem.emoji;
        if (!Intrinsics.areEqual(thisEmoji, otherEmoji)) return false;
        if (!Intrinsics.areEqual(label, otherItem.label)) return false;
        if (!Intrinsics.areEqual(type, otherItem.type)) return false;
        return Intrinsics.areEqual(apiCountry, otherItem.apiCountry);
    }

    public final String emoji;
    public final String label;
    public final String type;
    public final String apiCountry;

    public MenuItem(String emoji, String label, String type, String apiCountry) {
        this.emoji = emoji;
        this.label = label;
        this.type = type;
        this.apiCountry = apiCountry;
    }
}
