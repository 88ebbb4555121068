/*
 * Wraps a tile's root layout together with its icon and label views. These are passed in already
 * built rather than looked up by id, so the caller decides how the tile is built.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TileViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;

    public TileViewHolder(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        super(linearLayout);
        this.root = linearLayout;
        this.icon = imageView;
        this.label = textView;
    }
}
