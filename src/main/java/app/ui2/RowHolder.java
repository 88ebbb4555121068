/*
 * Holds one category row: its title and horizontal RecyclerView are looked up once here.
 * currentRow and rowAdapter start null, and DiscoverAdapter.onBindViewHolder fills them, creating
 * the row adapter on the first bind and reusing it whenever the holder is recycled.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

/** ViewHolder de una fila de categoria (titulo + RecyclerView horizontal). */
public final class RowHolder extends RecyclerView.ViewHolder {
    /**
     * RowClickHandler reads this at tap time to choose between the documentary and collection
     * callbacks.
     */
    public RowData currentRow;
    public final RecyclerView recyclerView;
    public SeriesCardAdapter rowAdapter;
    public final TextView titleText;
    public final DiscoverAdapter owner;

    public RowHolder(DiscoverAdapter discoverAdapter, View view) {
        super(view);
        this.owner = discoverAdapter;
        View titleView = view.findViewById(R.id.rowTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.titleText = (TextView) titleView;
        View listView = view.findViewById(R.id.rowRecyclerView);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(...)");
        this.recyclerView = (RecyclerView) listView;
    }
}
