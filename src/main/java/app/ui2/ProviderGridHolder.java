package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

/** DiscoverAdapter's first item: the provider tiles, three rows of up to three (item_provider_grid). */
public final class ProviderGridHolder extends RecyclerView.ViewHolder {
    public final DiscoverAdapter adapter;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;

    public ProviderGridHolder(DiscoverAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.firstRow = view.findViewById(R.id.providerRow1);
        this.secondRow = view.findViewById(R.id.providerRow2);
        this.thirdRow = view.findViewById(R.id.providerRow3);
    }
}
