package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Hands the bound item to the callback on a click; kinds 0 and 1 are poster cards, 2 phone cards, 3 a hero's play button. */
public final class ItemClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final Object item;
    public final int kind;

    public ItemClickListener(Function1 callback, Object item, int kind) {
        this.callback = callback;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(item);
    }
}
