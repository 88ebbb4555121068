/*
 * Holds a season label text view. updateSelectedColor sets dark text when the label is selected or
 * focused and white text otherwise. Nothing in this class reacts to selection or focus changes, so
 * callers must run it after each change.
 */
package app.ui2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class SeasonLabelViewHolder extends RecyclerView.ViewHolder {
    public static final int CLASS_INIT = 0;

    public static final int STABILITY = 0;

    public final CategoryAdapter owner;
    public final TextView labelView;

    public SeasonLabelViewHolder(CategoryAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        View seasonLabel = itemView.findViewById(R.id.seasonLabel);
        Intrinsics.checkNotNullExpressionValue(seasonLabel, "findViewById(...)");
        this.labelView = (TextView) seasonLabel;
    }

    /**
     * For example, a focused but unselected label gets #111111, and a label that is neither gets
     * -1, opaque white.
     */
    public static final void updateSelectedColor(SeasonLabelViewHolder holder) {
        boolean selectedOrFocused;
        if (!holder.labelView.isSelected() && !holder.labelView.isFocused()) {
            selectedOrFocused = false;
        } else {
            selectedOrFocused = true;
        }
        int color =
                selectedOrFocused
                        ? Color.parseColor("#111111")
                        : -1;
        holder.labelView.setTextColor(color);
    }
}
