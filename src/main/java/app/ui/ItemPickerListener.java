/*
 * Dialog click listener that turns a tap on the entry at position i into a call. items[i] is a
 * Pair whose second component is cast to h2.a, and its a() is invoked. The list order must match
 * the dialog entries, and both kinds behave the same.
 */
package app.ui;

import android.content.DialogInterface;

import com.pellanor.app.PlayerActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ItemPickerListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final List items;

    public ItemPickerListener(int i, ArrayList arrayList) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                int i2 = PlayerActivity.DEFAULT_FLAGS;
                // An index outside items throws IndexOutOfBoundsException, and an entry that is
                // not a Pair fails the cast.
                List list = this.items;
                Intrinsics.checkNotNullParameter(list, "$items");
                ((h2.a) ((Pair) list.get(i)).getSecond()).a();
                return;
            default:
                int i3 = PlayerActivity.DEFAULT_FLAGS;
                List list2 = this.items;
                Intrinsics.checkNotNullParameter(list2, "$items");
                ((h2.a) ((Pair) list2.get(i)).getSecond()).a();
                return;
        }
    }
}
