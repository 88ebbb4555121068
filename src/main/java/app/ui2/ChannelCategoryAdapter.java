/*
 * Shows channel categories in a list with a built-in "Todas" entry at position 0, so adapter
 * positions run one ahead of the backing list. Each bind fills the name, shows a count badge only
 * for positive counts, shows a lock for adult categories until adultUnlocked is set, and colours
 * the row by whether its position equals selectedIndex. Focus and click handling go to
 * FocusHighlighter and DispatchClickListener, which receive this row's holder and adapter.
 * setCategories swaps the data and moves the selection back to the built-in entry.
 */
package app.ui2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.ChannelCategory;

import functions.ClickCallback;

import java.util.ArrayList;
import java.util.List;

import app.ui.ChannelClickHandler;
import app.ui.DispatchClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Only stored here from the constructor; nothing in this class calls it.
     */
    public final ClickCallback onCategorySelected;
    /**
     * List index k is shown at adapter position k + 1, because position 0 is allCategory.
     */
    public final ArrayList categories = new ArrayList();
    /**
     * Holds an adapter position, not a list index, so 0 selects allCategory and 3 selects
     * categories.get(2).
     */
    public int selectedIndex = 0;
    /**
     * Read only while binding, so changing it shows on lock badges only after the rows are
     * rebound.
     */
    public boolean adultUnlocked;
    /**
     * Id -1, a null count (badge hidden) and FALSE for adult, so this entry never shows a count or
     * a lock.
     */
    public final ChannelCategory allCategory = new ChannelCategory(-1, "Todas", null, Boolean.FALSE);

    public ChannelCategoryAdapter(ChannelClickHandler channelClickHandler) {
        this.onCategorySelected = channelClickHandler;
    }

    /**
     * Selection resets to 0 because the old position may lie past the end of a shorter new list;
     * notifyDataSetChanged then rebinds every row.
     */
    public final void setCategories(List newCategories) {
        categories.clear();
        categories.addAll(newCategories);
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // The extra 1 is the "Todas" row, so an empty list still gives one row.
        return categories.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChannelCategoryViewHolder holder = (ChannelCategoryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Position 0 always maps to allCategory; any other position i reads categories.get(i - 1),
        // e.g. position 1 gives the first category.
        ChannelCategory category =
                i == 0
                        ? allCategory
                        : (ChannelCategory) categories.get(i - 1);
        boolean isSelected = i == selectedIndex;

        Intrinsics.checkNotNullParameter(category, "category");
        holder.nameView.setText(category.getName());
        holder.nameView.setSelected(isSelected);

        Integer num = category.getChannelsCount();
        // A null count and a count of 0 both hide the badge; GONE also removes the space it would
        // take.
        if (num != null && num.intValue() > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(num.toString());
        } else {
            holder.countView.setVisibility(View.GONE);
        }

        // Comparing with Boolean.TRUE treats a null isAdult as not adult.
        boolean isAdult = Intrinsics.areEqual(category.isAdult(), Boolean.TRUE);
        holder.lockView.setVisibility(isAdult && !holder.adapter.adultUnlocked ? View.VISIBLE : View.GONE);

        if (isSelected) {
            // -1 is the ARGB value of opaque white.
            holder.nameView.setTextColor(-1);
            holder.itemView.setSelected(true);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#AAAAAA"));
            holder.itemView.setSelected(false);
        }

        // The listener keeps the selection state from this bind, so it goes stale until the row is
        // rebound after the selection moves.
        holder.itemView.setOnFocusChangeListener(new FocusHighlighter(isSelected, holder, 1));

        holder.itemView.setOnClickListener(new DispatchClickListener(holder.adapter, 23, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_channel_category_live, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new ChannelCategoryViewHolder(this, inflate);
    }
}
