/*
 * Holds a row's LinearLayout root and its title and subtitle TextViews, taking all three
 * ready-made from the caller instead of looking them up by id.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailRowViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout root;
    public final TextView subtitleView;
    public final TextView titleView;

    public DetailRowViewHolder(LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(linearLayout);
        this.root = linearLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
