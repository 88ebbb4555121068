/*
 * Holds the title and horizontal list of a row that belongs to HomeAdapter3. The constructor
 * leaves nestedAdapter and row null, so they must be assigned before use.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.NovelaRow;
import kotlin.jvm.internal.Intrinsics;

public final class NovelaRowViewHolder extends RecyclerView.ViewHolder {

    public final HomeAdapter3 owner;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    /**
     * Null until assigned, which lets one adapter be made per holder and reused.
     */
    public SeriesCardAdapter nestedAdapter;
    /**
     * The row this holder currently shows; null until it is first bound.
     */
    public NovelaRow row;

    public NovelaRowViewHolder(HomeAdapter3 homeAdapter3, View itemView) {
        super(itemView);
        this.owner = homeAdapter3;
        View rowTitle = itemView.findViewById(R.id.rowTitle);
        Intrinsics.checkNotNullExpressionValue(rowTitle, "findViewById(...)");
        this.titleView = (TextView) rowTitle;
        View rowRecyclerView = itemView.findViewById(R.id.rowRecyclerView);
        Intrinsics.checkNotNullExpressionValue(rowRecyclerView, "findViewById(...)");
        this.recyclerView = (RecyclerView) rowRecyclerView;
    }
}
