/*
 * Builds the vertical home list: an optional hero banner at position 0, one catalog row per
 * NinosSection, then up to two extra series rows at the end. setData turns the two NinosItem lists
 * into SeriesItems, sets the flags that say which extra rows exist, and takes the hero items from
 * the first eight of the third list followed by the second. getItemCount, getItemViewType and
 * onBindViewHolder each work out the same hero offset from whether heroItems is empty, so
 * positions match only while these lists change through setData and its notify. View types: 10 is
 * the hero, 0 a section row, 3 and 1 the extra rows.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.NinosItem;
import com.pellanor.app.models.NinosSection;

import functions.Cancelable;
import functions.ClickCallback;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import ui.ActionCallback;
import app.ui.CatalogAdapter;
import ui.ItemCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HomeAdapter2 extends RecyclerView.Adapter {

    /**
     * Passed to each section row's CatalogAdapter as its item click.
     */
    public final ClickCallback onItemClick;
    public final Cancelable onInfantilesItemClick;
    public final Cancelable onDisneyItemClick;
    /**
     * Handed unchanged to the hero holder, which accepts null.
     */
    public final ClickCallback onHeroItemSelected;
    public final ArrayList sections = new ArrayList();
    /**
     * These flags mirror whether each converted list is non-empty and decide which extra rows
     * getExtraViewTypes returns.
     */
    public boolean hasInfantiles;
    public boolean hasDisney;
    public List infantilesItems;
    public List disneyItems;
    public List heroItems;
    /**
     * Overwritten each time the hero position is bound.
     */
    public HeroBannerViewHolder heroHolder;

    public HomeAdapter2(ItemCallback onItemClick, ActionCallback onInfantilesItemClick, ActionCallback onDisneyItemClick, ItemCallback onHeroItemSelected) {
        this.onItemClick = onItemClick;
        this.onInfantilesItemClick = onInfantilesItemClick;
        this.onDisneyItemClick = onDisneyItemClick;
        this.onHeroItemSelected = onHeroItemSelected;
        // All lists start empty, so before setData there are no rows and no hero offset.
        List empty = CollectionsKt.emptyList();
        this.infantilesItems = empty;
        this.disneyItems = empty;
        this.heroItems = empty;
    }

    /**
     * Converts each NinosItem with toSeriesItem, keeping order. collectionSizeOrDefault sizes the
     * list from the input's size when it is a collection, or 10 otherwise.
     */
    public static ArrayList toSeriesItems(List list) {
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            result.add(((NinosItem) it.next()).toSeriesItem());
        }
        return result;
    }

    /**
     * Rebuilt on each call; the order sets the tail rows. Both flags true gives [3, 1]; only
     * hasInfantiles gives [1].
     */
    public final List getExtraViewTypes() {
        ListBuilder extra = new ListBuilder();
        if (hasDisney) {
            extra.add(3);
        }
        if (hasInfantiles) {
            extra.add(1);
        }
        return extra.build();
    }

    public final void setData(List sectionList, List infantiles, List disney) {
        Intrinsics.checkNotNullParameter(sectionList, "sectionList");
        Intrinsics.checkNotNullParameter(infantiles, "infantiles");
        Intrinsics.checkNotNullParameter(disney, "disney");
        sections.clear();
        sections.addAll(sectionList);
        List infantilesSeriesItems = toSeriesItems(infantiles);
        this.infantilesItems = infantilesSeriesItems;
        this.hasInfantiles = !infantilesSeriesItems.isEmpty();
        List disneySeriesItems = toSeriesItems(disney);
        this.disneyItems = disneySeriesItems;
        this.hasDisney = !disneySeriesItems.isEmpty();
        // The third argument's items come first. With 5 and 6 items the hero list takes all 5 of
        // those plus the first 3 infantiles.
        List combined = CollectionsKt.plus(disneySeriesItems, this.infantilesItems);
        this.heroItems = CollectionsKt.take(combined, 8);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        byte heroOffset;
        if (!heroItems.isEmpty()) {
            heroOffset = 1;
        } else {
            heroOffset = 0;
        }
        // Hero plus sections plus extra rows, e.g. a hero, 4 sections and both extras give 1 + 4 +
        // 2 = 7.
        return (heroOffset + this.sections.size()) + getExtraViewTypes().size();
    }

    @Override
    public final int getItemViewType(int i) {
        byte heroOffset;
        if (!heroItems.isEmpty() && i == 0) {
            return 10;
        }
        if (!heroItems.isEmpty()) {
            heroOffset = 1;
        } else {
            heroOffset = 0;
        }
        int secIndex = i - heroOffset;
        // With the example above, positions 1–4 are type 0, position 5 maps to extras[0] = 3 and
        // position 6 to extras[1] = 1.
        return secIndex < this.sections.size() ? 0 : ((Number) getExtraViewTypes().get(secIndex - this.sections.size())).intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecyclerView.ViewHolder holder = viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Chooses the bind path by holder class, which onCreateViewHolder picked from the view
        // type.
        if (holder instanceof HeroBannerViewHolder) {
            heroHolder = (HeroBannerViewHolder) holder;
            ((HeroBannerViewHolder) holder).bindFeaturedItems(heroItems);
        } else if (holder instanceof RowViewHolder) {
            byte heroOffset;
            RowViewHolder rowHolder = (RowViewHolder) holder;
            if (!heroItems.isEmpty()) {
                heroOffset = 1;
            } else {
                heroOffset = 0;
            }
            // Subtracts the same hero offset as getItemViewType, so section k sits at position k +
            // 1 when a hero is shown.
            NinosSection section = (NinosSection) sections.get(i - heroOffset);
            Intrinsics.checkNotNullParameter(section, "section");
            String icon = section.getIcon();
            String emoji;
            // A switch on a String throws a NullPointerException when getIcon() returns null.
            // Unknown keys give an empty prefix.
            switch (icon) {
                case "rocket":
                    emoji = "\uD83D\uDE80";
                    break;
                case "paw":
                    emoji = "\uD83D\uDC3E";
                    break;
                case "hero":
                    emoji = "\uD83E\uDDB8";
                    break;
                case "plus":
                    emoji = "➕";
                    break;
                case "laugh":
                    emoji = "\uD83D\uDE04";
                    break;
                case "sword":
                    emoji = "⚔\uFE0F";
                    break;
                case "sparkles":
                    emoji = "✨";
                    break;
                default:
                    emoji = "";
                    break;
            }
            // With an empty prefix the title still begins with a space.
            rowHolder.titleView.setText(emoji + " " + section.getName());
            // The nested adapter and horizontal layout manager are made once per holder; a
            // recycled holder only gets new items.
            if (rowHolder.nestedAdapter == null) {
                rowHolder.nestedAdapter = new CatalogAdapter(rowHolder.homeAdapter.onItemClick, 8);
                rowHolder.itemView.getContext();
                rowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(rowHolder.itemView.getContext(), 0, false));
                rowHolder.recyclerView.setAdapter(rowHolder.nestedAdapter);
                rowHolder.recyclerView.setHasFixedSize(true);
            }
            CatalogAdapter catalogAdapter = rowHolder.nestedAdapter;
            if (catalogAdapter != null) {
                catalogAdapter.setItems(section.getItems());
            }
        } else if (holder instanceof RowRecyclerViewHolder) {
            RowRecyclerViewHolder rowHolder = (RowRecyclerViewHolder) holder;
            // The title is fixed, and the items are read from owner.infantilesItems at bind time,
            // so a rebind after setData shows the new list.
            rowHolder.titleView.setText("Infantiles");
            if (rowHolder.adapter == null) {
                // Mapper and invoker use mode 1 here and mode 0 in the type-3 row, which is what
                // separates the two rows' click actions.
                SeriesCardAdapter seriesCardAdapter = new SeriesCardAdapter(new SeriesItemMapper(rowHolder.owner, 1), new ActionInvoker(rowHolder.owner, 1));
                rowHolder.adapter = seriesCardAdapter;
                rowHolder.itemView.getContext();
                rowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(rowHolder.itemView.getContext(), 0, false));
                rowHolder.recyclerView.setAdapter(rowHolder.adapter);
                rowHolder.recyclerView.setHasFixedSize(true);
            }
            SeriesCardAdapter seriesCardAdapter2 = rowHolder.adapter;
            if (seriesCardAdapter2 != null) {
                seriesCardAdapter2.setItems(rowHolder.owner.infantilesItems, true);
            }
        } else if (holder instanceof RowTitleViewHolder) {
            RowTitleViewHolder rowHolder = (RowTitleViewHolder) holder;
            rowHolder.titleView.setText("Clásicos de Disney");
            if (rowHolder.adapter == null) {
                SeriesCardAdapter seriesCardAdapter = new SeriesCardAdapter(new SeriesItemMapper(rowHolder.owner, 0), new ActionInvoker(rowHolder.owner, 0));
                rowHolder.adapter = seriesCardAdapter;
                rowHolder.itemView.getContext();
                rowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(rowHolder.itemView.getContext(), 0, false));
                rowHolder.recyclerView.setAdapter(rowHolder.adapter);
                rowHolder.recyclerView.setHasFixedSize(true);
            }
            SeriesCardAdapter seriesCardAdapter2 = rowHolder.adapter;
            if (seriesCardAdapter2 != null) {
                seriesCardAdapter2.setItems(rowHolder.owner.disneyItems, true);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 10 inflates the hero layout. Every other type inflates item_category_row; 1 and 3
        // get their own holders and any other value a RowViewHolder.
        if (i == 10) {
            View inflate = androidx.activity.e_2.c(viewGroup, R.layout.item_poster_hero, viewGroup, false);
            Object yearPattern = HeroBannerViewHolder.YEAR_SUFFIX_REGEX;
            Intrinsics.checkNotNull(inflate);
            // A SeriesItemMapper in mode 2 serves as the hero's click callback.
            return new HeroBannerViewHolder(inflate, new SeriesItemMapper(this, 2), this.onHeroItemSelected);
        }
        View inflate2 = androidx.activity.e_2.c(viewGroup, R.layout.item_category_row, viewGroup, false);
        if (i != 1) {
            if (i != 3) {
                Intrinsics.checkNotNull(inflate2);
                viewHolder = new RowViewHolder(this, inflate2);
            } else {
                Intrinsics.checkNotNull(inflate2);
                viewHolder = new RowTitleViewHolder(this, inflate2);
            }
        } else {
            Intrinsics.checkNotNull(inflate2);
            viewHolder = new RowRecyclerViewHolder(this, inflate2);
        }
        return viewHolder;
    }
}
