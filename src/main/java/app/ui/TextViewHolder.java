/*
 * Wraps a TextView as a RecyclerView row; the type argument is ignored.
 */
package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextViewHolder(TextView view, int type) {
        super(view);
    }
}
