/*
 * Holds one titled row: its title text, its nested RecyclerView, and the HomeAdapter2 that created
 * it.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class RowRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The constructor does not set this field, so it stays null until it is assigned after
     * creation.
     */
    public SeriesCardAdapter adapter;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final HomeAdapter2 owner;

    public RowRecyclerViewHolder(HomeAdapter2 homeAdapter2, View view) {
        super(view);
        this.owner = homeAdapter2;
        View titleTextView = view.findViewById(R.id.rowTitle);
        Intrinsics.checkNotNullExpressionValue(titleTextView, "findViewById(...)");
        this.titleView = (TextView) titleTextView;
        // The inflated layout must contain both rowTitle and rowRecyclerView, or the null check
        // throws.
        View rowList = view.findViewById(R.id.rowRecyclerView);
        Intrinsics.checkNotNullExpressionValue(rowList, "findViewById(...)");
        this.recyclerView = (RecyclerView) rowList;
    }
}
