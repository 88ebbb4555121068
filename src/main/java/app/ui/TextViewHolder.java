package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.l1_2;

/**
 * Only the view is passed to the superclass constructor.
 */
public final class TextViewHolder extends l1_2 {
    public TextViewHolder(TextView view, int type) {
        super(view);
    }
}
