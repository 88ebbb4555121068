/*
 * Drives a strip of selectable tabs in one of two modes fixed by the constructor: category chips
 * led by an "all" chip, or season tabs labeled with a prefix and a season number. The items list
 * holds Category objects in mode 0 and SeasonInfo objects in mode 1. getItemCount,
 * onCreateViewHolder and onBindViewHolder all branch on mode, so the mode and the item type must
 * match. selectedIndex is an adapter position that binding compares to style the chosen tab;
 * setCategories resets it and selectSeason moves it.
 */
package app.ui2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.Category;
import com.pellanor.app.models.SeasonInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.DispatchClickListener;
import app.ui.FocusHighlightListener2;
import kotlin.jvm.internal.Intrinsics;
import ui.SeasonClickListener;
import app.ui.SeasonSelectLambda;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final h2.l_2 onSelect;
    public final ArrayList items;
    /**
     * Holds an adapter position. In mode 0, position 0 is the "all" entry, so the category at list
     * index k sits at position k + 1.
     */
    public int selectedIndex;
    // 0 lists categories after an "all" entry, 1 lists season tabs.
    public int mode;
    // The "all" Category in mode 0, the season label text in mode 1.
    public Object labelPrefix;

    public CategoryAdapter(h2.l_2 onSelect) {
        this.mode = 0;
        this.onSelect = onSelect;
        this.items = new ArrayList();
        // Mode 0 starts with an "all" entry of id -1 and no count, so the strip shows one row
        // before any categories arrive.
        this.labelPrefix = new Category(-1, "Todas", null, null, 8, null);
    }

    /**
     * Finds the first season whose number matches and moves the selection there. Only the old and
     * new positions are notified, so just those two tabs rebind. The items must be SeasonInfo, as
     * in mode 1, where each position equals its list index.
     */
    public final void selectSeason(int seasonNumber) {
        Iterator iterator = items.iterator();
        int index = 0;
        while (true) {
            if (iterator.hasNext()) {
                if (((SeasonInfo) iterator.next()).getSeasonNumber() == seasonNumber) {
                    break;
                } else {
                    index++;
                }
            } else {
                index = -1;
                break;
            }
        }
        // An unknown season number, or the season already selected, changes nothing and sends no
        // notifications.
        if (index < 0 || index == selectedIndex) {
            return;
        }
        int previousIndex = selectedIndex;
        selectedIndex = index;
        notifyItemChanged(previousIndex);
        notifyItemChanged(selectedIndex);
    }

    /**
     * Replaces every category, rebuilds the "all" entry with the summed count and selects it.
     * Counts of 3, null and 5 give a total of 8, because null counts as 0. A full refresh is
     * needed because the row count and every position can shift.
     */
    public final void setCategories(List list) {
        Intrinsics.checkNotNullParameter(list, "newCategories");
        items.clear();
        items.addAll(list);
        Iterator iterator = list.iterator();
        int total = 0;
        while (iterator.hasNext()) {
            Integer moviesCount = ((Category) iterator.next()).getMoviesCount();
            total += moviesCount != null ? moviesCount.intValue() : 0;
        }
        this.labelPrefix = new Category(-1, "Todas", null, Integer.valueOf(total));
        // After every update the selection returns to position 0, the "all" entry.
        this.selectedIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                // The extra row is the "all" entry, so an empty category list still shows one row.
                return this.items.size() + 1;
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");
                Category category = position == 0 ? (Category) this.labelPrefix : (Category) this.items.get(position - 1);
                boolean selected = position == this.selectedIndex;
                Intrinsics.checkNotNullParameter(category, "category");
                categoryViewHolder.nameView.setText(category.getName());
                categoryViewHolder.itemView.setBackground(categoryViewHolder.itemView.getContext().getDrawable(R.drawable.bg_category_item));
                categoryViewHolder.itemView.setSelected(selected);
                Integer moviesCount = category.getMoviesCount();
                TextView textView = categoryViewHolder.countView;
                // A count that is null, zero or negative hides the badge (8 is GONE). From 1000
                // up, the badge shows whole thousands, so 2500 becomes "2k" while 999 stays "999".
                if (moviesCount == null || moviesCount.intValue() <= 0) {
                    textView.setVisibility(8);
                } else {
                    textView.setText(moviesCount.intValue() >= 1000 ? (moviesCount.intValue() / 1000) + "k" : moviesCount.toString());
                    textView.setVisibility(0);
                }
                TextView nameTextView = categoryViewHolder.nameView;
                // A selected row gets a white name (-1 is opaque white). The unselected colors
                // here are the same pair FocusHighlighter restores when focus leaves a row.
                if (selected) {
                    nameTextView.setTextColor(-1);
                    textView.setTextColor(Color.parseColor("#888888"));
                } else {
                    nameTextView.setTextColor(Color.parseColor("#AAAAAA"));
                    textView.setTextColor(Color.parseColor("#666666"));
                }
                // The listener captures the selected flag from this bind. When the selection
                // changes, the row must rebind, as notifyItemChanged makes it do, so that focus
                // styling follows the new state.
                categoryViewHolder.itemView.setOnFocusChangeListener(new FocusHighlighter(selected, categoryViewHolder, 0));
                categoryViewHolder.itemView.setOnClickListener(new DispatchClickListener(categoryViewHolder.owner, 22, categoryViewHolder));
                return;
            default:
                SeasonLabelViewHolder seasonLabelViewHolder = (SeasonLabelViewHolder) holder;
                Intrinsics.checkNotNullParameter(seasonLabelViewHolder, "holder");
                SeasonInfo seasonInfo = (SeasonInfo) this.items.get(position);
                boolean seasonSelected = position == this.selectedIndex;
                Intrinsics.checkNotNullParameter(seasonInfo, "season");
                // Joins the prefix and the season number with a space, giving "Temporada 2" for
                // season 2 with the default prefix.
                seasonLabelViewHolder.labelView.setText((String) seasonLabelViewHolder.owner.labelPrefix + " " + seasonInfo.getSeasonNumber());
                seasonLabelViewHolder.labelView.setSelected(seasonSelected);
                SeasonLabelViewHolder.updateSelectedColor(seasonLabelViewHolder);
                seasonLabelViewHolder.itemView.setOnFocusChangeListener(new FocusHighlightListener2(21, seasonLabelViewHolder));
                seasonLabelViewHolder.itemView.setOnClickListener(new SeasonClickListener(seasonLabelViewHolder.owner, seasonLabelViewHolder, seasonInfo, 8));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder type depends only on mode; viewType is ignored because each adapter shows a
        // single kind of row.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
                Intrinsics.checkNotNull(inflate);
                return new CategoryViewHolder(this, inflate);
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View seasonView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season_tab, parent, false);
                Intrinsics.checkNotNull(seasonView);
                return new SeasonLabelViewHolder(this, seasonView);
        }
    }

    /**
     * Builds a mode 1 adapter, which adds no "all" entry, so positions match list indexes.
     */
    public CategoryAdapter(String labelPrefix, h2.l_2 onSelect) {
        this.mode = 1;
        Intrinsics.checkNotNullParameter(labelPrefix, "labelPrefix");
        this.labelPrefix = labelPrefix;
        this.onSelect = onSelect;
        this.items = new ArrayList();
    }

    public CategoryAdapter(SeasonSelectLambda seasonSelectLambda) {
        // Uses "Temporada" as the label prefix and passes the lambda's invoke as a method
        // reference.
        this("Temporada", seasonSelectLambda::invoke);
    }
}
