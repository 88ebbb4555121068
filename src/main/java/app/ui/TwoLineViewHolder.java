/*
 * List row holder whose item view is the given LinearLayout. The layout is kept together with its
 * title and subtitle TextViews for binding.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class TwoLineViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;

    public TwoLineViewHolder(LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(linearLayout);
        this.container = linearLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
