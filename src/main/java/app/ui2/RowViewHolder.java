/*
 * Holds the title and horizontal list of one section row in HomeAdapter2. HomeAdapter2 creates
 * nestedAdapter on the first bind and reuses it when the holder is recycled.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

import app.ui.CatalogAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class RowViewHolder extends RecyclerView.ViewHolder {

    /**
     * Its onItemClick is passed to the nested CatalogAdapter.
     */
    public final HomeAdapter2 homeAdapter;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    /**
     * Null until the first bind; HomeAdapter2 checks for null to create it only once.
     */
    public CatalogAdapter nestedAdapter;

    public RowViewHolder(HomeAdapter2 homeAdapter, View itemView) {
        super(itemView);
        this.homeAdapter = homeAdapter;
        View rowTitle = itemView.findViewById(R.id.rowTitle);
        Intrinsics.checkNotNullExpressionValue(rowTitle, "findViewById(...)");
        this.titleView = (TextView) rowTitle;
        View rowRecyclerView = itemView.findViewById(R.id.rowRecyclerView);
        Intrinsics.checkNotNullExpressionValue(rowRecyclerView, "findViewById(...)");
        this.recyclerView = (RecyclerView) rowRecyclerView;
    }
}
