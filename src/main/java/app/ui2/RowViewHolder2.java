/*
 * Holds a browse row's title view and horizontal RecyclerView, found once by id, for the
 * BrowseRowsAdapter that creates it. rowAdapter and row are not set here and stay null until
 * assigned.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.BrowseRow;

/**
 * ViewHolder for a browse row: a title and a horizontal RecyclerView.
 */
public final class RowViewHolder2 extends RecyclerView.ViewHolder {
    public PosterRowAdapter rowAdapter;
    public BrowseRow row;
    public final BrowseRowsAdapter owner;
    public final TextView rowTitle;
    public final RecyclerView rowRecycler;

    public RowViewHolder2(BrowseRowsAdapter owner, View view) {
        super(view);
        this.owner = owner;
        View findViewById = view.findViewById(R.id.rowTitle);
        this.rowTitle = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.rowRecyclerView);
        this.rowRecycler = (RecyclerView) findViewById2;
    }
}
