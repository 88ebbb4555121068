/*
 * Holds the views of one row layout: a title, a "more" label and a nested RecyclerView for the
 * row's cards. Each is looked up once by id when the holder is created, so binding code can reach
 * them without searching again.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class CardRowHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView moreText;
    public final RecyclerView cardsRecyclerView;

    public CardRowHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.rowTitle);
        this.titleText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.rowMore);
        this.moreText = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.rowCards);
        this.cardsRecyclerView = (RecyclerView) findViewById3;
    }

    public static final int VIEW_TYPE = 0;
}
