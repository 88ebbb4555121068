/*
 * Builds the home screen list: an optional hero banner at position 0, then one row per section,
 * then up to two extra series rows. submitData is the entry point; it replaces all content,
 * derives the hero list and the presence flags, and redraws everything. getItemCount,
 * getItemViewType and onBindViewHolder all apply the same hero offset and extra-row list, so all
 * three must stay in agreement when the layout changes. Nested row adapters live on the row
 * holders and are created on first bind.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.NinosItem;
import com.pellanor.app.models.NinosSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.AnimeBrowseClickHandler;
import app.ui.AnimeSectionHandler;
import app.ui.CatalogAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

public final class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Section rows in the order given to submitData; the list is cleared and refilled there, never
     * replaced.
     */
    public final ArrayList sections;


    public final h2.l_2 onSectionItemClick;

    public final h2.a onRowItemClick;

    public final h2.a onRowFavoriteClick;

    public final h2.l_2 onHeroClick;

    public List japaneseItems;

    public List latinaItems;


    /**
     * Latina items, then japanese items, at most 8 in all; when empty there is no hero row and
     * section 0 sits at position 0.
     */
    public List heroItems;

    /**
     * Set from whether the converted lists are empty; buildExtraViewTypes reads these flags to
     * decide which extra rows exist.
     */
    public boolean hasJapanese;
    public boolean hasLatina;
    /**
     * Set to the most recently bound hero holder; null until the hero row is first bound.
     */
    public HeroBannerViewHolder heroHolder;

    public HomeAdapter(AnimeBrowseClickHandler sectionClick, AnimeSectionHandler cancelable, AnimeSectionHandler cancelable2, AnimeBrowseClickHandler heroClick) {
        this.onSectionItemClick = sectionClick;
        this.onRowItemClick = cancelable;
        this.onRowFavoriteClick = cancelable2;
        this.onHeroClick = heroClick;
        this.sections = new ArrayList();
        List emptyList = CollectionsKt.emptyList();
        this.japaneseItems = emptyList;
        this.latinaItems = emptyList;
        this.heroItems = emptyList;
    }

    // View types of the rows shown after the sections: 1 for the Japanese row, 2 for the Latin American row.
    public final List buildExtraViewTypes() {
        // Japanese comes before Latina, so with both present the list is [1, 2]; with neither, the
        // list is empty and no extra rows appear.
        ListBuilder types = new ListBuilder();
        if (this.hasJapanese) {
            types.add(Integer.valueOf(1));
        }

        if (this.hasLatina) {
            types.add(Integer.valueOf(2));
        }

        return types.build();
    }

    public static ArrayList toSeriesItems(List list) {
        // Presized to the source size; keeps the source order, with one series item per entry.
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            result.add(((NinosItem) iterator.next()).toSeriesItem());
        }

        return result;
    }

    public final void submitData(List sectionList, List japoneses, List animacionLatina) {
        ArrayList sections = this.sections;
        // Clearing and refilling keeps the same list instance that the other methods read.
        sections.clear();
        sections.addAll(sectionList);
        ArrayList japanese = toSeriesItems(japoneses);
        this.japaneseItems = japanese;
        this.hasJapanese = !japanese.isEmpty();
        ArrayList latina = toSeriesItems(animacionLatina);
        this.latinaItems = latina;
        this.hasLatina = !latina.isEmpty();
        // The hero shows up to 8 items taken from both rows
        List japaneseList = this.japaneseItems;
        // Latina items come first: with 5 latina and 6 japanese items, the hero holds all 5 latina
        // items and then the first 3 japanese.
        this.heroItems = CollectionsKt.take(CollectionsKt.plus(this.latinaItems, japaneseList), 8);
        // A full refresh is used because the hero row, the section count and the extra rows may
        // all change at once.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Example: hero items present, 3 sections and both flags set give 1 + 3 + 2 = 6 rows.
        int heroCount = !this.heroItems.isEmpty() ? 1 : 0;
        int rowCount = this.sections.size() + heroCount;
        return this.buildExtraViewTypes().size() + rowCount;
    }

    @Override
    public final int getItemViewType(int position) {
        if (!this.heroItems.isEmpty() && position == 0) {
            return 10;
        } else {
            int offset = !this.heroItems.isEmpty() ? 1 : 0;
            int adjusted = position - offset;
            // Type 10 marks the hero. With a hero and 3 sections, position 4 gives adjusted 3,
            // which is index 0 of the extra types, so type 1; position 5 gives type 2.
            return adjusted < this.sections.size() ? 0 : ((Number)this.buildExtraViewTypes().get(adjusted - this.sections.size())).intValue();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeroBannerViewHolder) {
            HeroBannerViewHolder heroBanner = (HeroBannerViewHolder)holder;
            this.heroHolder = heroBanner;
            heroBanner.bindFeaturedItems(this.heroItems);
        } else if (holder instanceof SectionRowHolder) {
            SectionRowHolder sectionHolder = (SectionRowHolder)holder;
            // Subtracts the hero offset, so position 1 maps to section 0 when a hero exists.
            NinosSection section = (NinosSection)this.sections.get(position - (!this.heroItems.isEmpty() ? 1 : 0));
            sectionHolder.titleText.setText(section.getName());
            // The row adapter and its horizontal layout manager are created once per holder;
            // recycled holders reuse them and only receive new items below.
            if (sectionHolder.rowAdapter == null) {
                h2.l_2 clickHandler = sectionHolder.homeAdapter.onSectionItemClick;
                sectionHolder.rowAdapter = new CatalogAdapter(clickHandler, 6);
                sectionHolder.itemView.getContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(sectionHolder.itemView.getContext(), 0, false);
                RecyclerView rowRecyclerView = sectionHolder.rowRecyclerView;
                rowRecyclerView.setLayoutManager(layoutManager);
                rowRecyclerView.setAdapter(sectionHolder.rowAdapter);
                rowRecyclerView.setHasFixedSize(true);
            }

            CatalogAdapter rowAdapter = sectionHolder.rowAdapter;
            if (rowAdapter != null) {
                List items = section.getItems();
                rowAdapter.setItems(items);
            }
        } else if (holder instanceof LatinRowHolder) {
            LatinRowHolder latinHolder = (LatinRowHolder)holder;
            // View type 1 creates this holder; it shows japaneseItems under the Japanese title,
            // and its dispatcher and refresh action are built with code 1.
            latinHolder.titleText.setText("Animes Japoneses");
            SeriesCardAdapter rowAdapter = latinHolder.rowAdapter;
            HomeAdapter homeAdapter = latinHolder.homeAdapter;
            if (rowAdapter == null) {
                SeriesItemDispatcher itemDispatcher = new SeriesItemDispatcher(homeAdapter, 1);
                RefreshAction refreshAction = new RefreshAction(homeAdapter, 1);
                latinHolder.rowAdapter = new SeriesCardAdapter(itemDispatcher, refreshAction);
                latinHolder.itemView.getContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(latinHolder.itemView.getContext(), 0, false);
                RecyclerView rowRecyclerView = latinHolder.rowRecyclerView;
                rowRecyclerView.setLayoutManager(layoutManager);
                rowRecyclerView.setAdapter(latinHolder.rowAdapter);
                rowRecyclerView.setHasFixedSize(true);
            }

            SeriesCardAdapter currentAdapter = latinHolder.rowAdapter;
            if (currentAdapter != null) {
                List content = homeAdapter.japaneseItems;
                currentAdapter.setItems(content, true);
            }
        } else if (holder instanceof JapaneseRowHolder) {
            JapaneseRowHolder japaneseHolder = (JapaneseRowHolder)holder;
            // View type 2 creates this holder; it shows latinaItems under the Latin American
            // title, and code 0 is passed to its dispatcher and refresh action.
            japaneseHolder.titleText.setText("Animaci\u00f3n Latinoamericana");
            SeriesCardAdapter rowAdapter = japaneseHolder.rowAdapter;
            HomeAdapter homeAdapter = japaneseHolder.homeAdapter;
            if (rowAdapter == null) {
                SeriesItemDispatcher itemDispatcher = new SeriesItemDispatcher(homeAdapter, 0);
                RefreshAction refreshAction = new RefreshAction(homeAdapter, 0);
                japaneseHolder.rowAdapter = new SeriesCardAdapter(itemDispatcher, refreshAction);
                japaneseHolder.itemView.getContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(japaneseHolder.itemView.getContext(), 0, false);
                RecyclerView rowRecyclerView = japaneseHolder.rowRecyclerView;
                rowRecyclerView.setLayoutManager(layoutManager);
                rowRecyclerView.setAdapter(japaneseHolder.rowAdapter);
                rowRecyclerView.setHasFixedSize(true);
            }

            SeriesCardAdapter currentAdapter = japaneseHolder.rowAdapter;
            if (currentAdapter != null) {
                List content = homeAdapter.latinaItems;
                currentAdapter.setItems(content, true);
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            // Hero rows inflate item_poster_hero and get a dispatcher built with code 2, plus the
            // hero click callback.
            View heroView = androidx.activity.e_2.c(parent, R.layout.item_poster_hero, parent, false);
            SeriesItemDispatcher itemClickHandler = new SeriesItemDispatcher(this, 2);
            h2.l_2 heroClick = this.onHeroClick;
            return new HeroBannerViewHolder(heroView, itemClickHandler, heroClick);
        }

        View rowView = androidx.activity.e_2.c(parent, R.layout.item_category_row, parent, false);
        RecyclerView.ViewHolder rowHolder;
        // Types 1 and 2 share the category row layout with section rows; type 0 and any other
        // value fall through to SectionRowHolder.
        switch(viewType) {
            case 1:
                rowHolder = new LatinRowHolder(this, rowView);
                break;
            case 2:
                rowHolder = new JapaneseRowHolder(this, rowView);
                break;
            default:
                rowHolder = new SectionRowHolder(this, rowView);
                break;
        }

        return rowHolder;
    }
}
