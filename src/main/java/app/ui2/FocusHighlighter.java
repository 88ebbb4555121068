/*
 * Restyles tab text when focus changes, for category rows in mode 0 and channel category rows
 * otherwise. The selected flag is fixed when the listener is built, and only unselected rows are
 * restyled. Gaining focus turns the name white, and losing it restores the dim colors.
 */
package app.ui2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class FocusHighlighter implements View.OnFocusChangeListener {

    /**
     * Mode 0 means the holder is a CategoryViewHolder, and any other value casts it to
     * ChannelCategoryViewHolder, so the mode and the holder type must match.
     */
    public final int mode;
    public final boolean selected;
    public final RecyclerView.ViewHolder holder;

    public FocusHighlighter(boolean selected, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.selected = selected;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        boolean selected = this.selected;
        RecyclerView.ViewHolder holder = this.holder;
        switch (mode) {
            case 0: {
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                Intrinsics.checkNotNullParameter(categoryViewHolder, "this$0");
                TextView countView = categoryViewHolder.countView;
                TextView nameView = categoryViewHolder.nameView;
                String countColor;
                // A focused, unselected row gets a white name and a #888888 count, the same pair a
                // selected row gets when it is bound.
                if (hasFocus && !selected) {
                    nameView.setTextColor(-1);
                    countColor = "#888888";
                } else {
                    // The selected row keeps its colors whatever the focus.
                    if (hasFocus || selected) {
                        return;
                    }
                    nameView.setTextColor(Color.parseColor("#AAAAAA"));
                    countColor = "#666666";
                }
                countView.setTextColor(Color.parseColor(countColor));
                return;
            }
            default: {
                ChannelCategoryViewHolder channelCategoryViewHolder = (ChannelCategoryViewHolder) holder;
                int defaultType = ChannelCategoryViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(channelCategoryViewHolder, "this$0");
                TextView nameView = channelCategoryViewHolder.nameView;
                // Only the name is restyled here, and a selected row is left as it is in both
                // focus states.
                if (hasFocus && !selected) {
                    nameView.setTextColor(-1);
                } else if (!hasFocus && !selected) {
                    nameView.setTextColor(Color.parseColor("#AAAAAA"));
                }
                return;
            }
        }
    }
}
