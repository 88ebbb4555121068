package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A provider tile (item_provider_tile) of DiscoverAdapter. */
public final class ProviderViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;

    public ProviderViewHolder(View view) {
        super(view);
    }
}
