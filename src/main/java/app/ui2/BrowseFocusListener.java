package app.ui2;

import android.view.View;

/** Kind 4: a click on a hero poster hands its position to the carousel's click callback. */
public final class BrowseFocusListener implements View.OnClickListener {
    public final HeroCarouselAdapter adapter;
    public final int kind;
    public final HeroPosterHolder holder;

    public BrowseFocusListener(HeroCarouselAdapter adapter, int kind, HeroPosterHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position != -1) {
            adapter.onClick.invoke(position);
        }
    }
}
