/*
 * Feeds a vertical home list built from three sections: one hero pager item at the top when
 * heroItems is non-empty, one card row per entry in rows, and a catalog button at the end when
 * both a catalog callback and catalogLabel are set. getItemCount, getItemViewType and the row
 * offset in onBindViewHolder all compute this same layout, so they must change together. Each bind
 * builds fresh child adapters and layout managers. The hero bind also rebuilds its indicator dots
 * and schedules auto-scrolling through a main-thread handler.
 */
package app.ui2;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.BrowseRow;
import com.pellanor.app.models.SeriesItem;

import java.util.List;

import app.tasks.AutoScrollTask;
import app.ui.ActionClickListener;
import app.ui.MainItemClickHandler;
import app.ui.PosterLoadCallback;
import app.ui.RunnableCallback;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by callers and starts as an empty list. While it is empty the hero item
     * drops out of the count and rows start at position 0.
     */
    public List heroItems;

    public List rows;

    /**
     * Bound to the main looper, so the delayed auto-scroll task runs on the UI thread, where it
     * may touch views.
     */
    public final Handler handler;

    public Runnable scrollRunnable;

    /**
     * Null hides the catalog item even when a catalog callback exists.
     */
    public String catalogLabel;

    public final Function1 onItemClick;

    public final Function1 onMoreClick;

    public final Function1 onHeroClick;

    public final Function0 onCatalogClick;

    public final Function1 onHeroActionClick;

    public final Function1 onHeroSecondaryClick;

    /**
     * Parameter order differs from field order: the fourth argument becomes onCatalogClick, and
     * the fifth and sixth become onHeroActionClick and onHeroSecondaryClick.
     */
    public HomeRowAdapter(MainItemClickHandler mainItemClickHandler, MainItemClickHandler mainItemClickHandler2, MainItemClickHandler mainItemClickHandler3, PosterLoadCallback posterLoadCallback, MainItemClickHandler mainItemClickHandler4, MainItemClickHandler mainItemClickHandler5) {
        this.onItemClick = mainItemClickHandler;
        this.onMoreClick = mainItemClickHandler2;
        this.onHeroClick = mainItemClickHandler3;
        this.onHeroActionClick = mainItemClickHandler4;
        this.onHeroSecondaryClick = mainItemClickHandler5;
        this.onCatalogClick = posterLoadCallback;
        EmptyList emptyList = EmptyList.INSTANCE;
        this.heroItems = emptyList;
        this.rows = emptyList;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final int getItemCount() {
        // Example: 3 hero items, 5 rows, and a label with a callback give 1 + 5 + 1 = 7 items.
        // With no hero items and no label the count is just 5.
        return (this.heroItems.isEmpty() ? 0 : 1) + this.rows.size() + ((this.onCatalogClick == null || this.catalogLabel == null) ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        // In the 7-item example, position 0 is type 0 (hero), position 6 is type 2 (catalog), and
        // positions 1 to 5 are type 1 (rows).
        if (!this.heroItems.isEmpty() && position == 0) {
            return 0;
        }
        if (this.onCatalogClick != null && this.catalogLabel != null && position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isHero = holder instanceof HeroIndicatorHolder;
        if (isHero) {
            HeroIndicatorHolder heroHolder = (HeroIndicatorHolder) holder;
            List items = this.heroItems;
            Handler handler = this.handler;
            RunnableCallback runnableCallback = new RunnableCallback(13, this);
            // A new hero adapter is created on every bind, so a rebound holder always shows the
            // current heroItems.
            SeriesHeroAdapter heroAdapter = new SeriesHeroAdapter(items, (h2.l_2) this.onHeroClick, (h2.l_2) this.onHeroActionClick, (h2.l_2) this.onHeroSecondaryClick);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(heroHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            RecyclerView recyclerView = heroHolder.pagerView;
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(heroAdapter);
            // Listeners from an earlier bind are dropped before the snap helper and the page
            // listener are added again.
            recyclerView.clearOnScrollListeners();
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when a fling
            // listener is already set, so the one from a previous bind must be cleared first.
            recyclerView.setOnFlingListener(null);
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            // One indicator dot per hero item
            int size = items.size();
            LinearLayout indicators = heroHolder.indicatorContainer;
            // Old dots are removed so that a rebind with fewer items doesn't keep extra ones.
            indicators.removeAllViews();
            for (int index = 0; index < size; index++) {
                View dot = new View(indicators.getContext());
                int width = heroHolder.dp(8);
                int height = heroHolder.dp(8);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMarginStart(heroHolder.dp(4));
                params.setMarginEnd(heroHolder.dp(4));
                dot.setLayoutParams(params);
                dot.setBackgroundColor(Color.parseColor("#55FFFFFF"));
                indicators.addView(dot);
            }
            // The first dot is marked before the scroll listener is added, matching the pager's
            // start at position 0.
            heroHolder.updateIndicators(0);
            recyclerView.addOnScrollListener(new HeroPageScrollListener(linearLayoutManager, heroHolder));
            // Advance the hero pager automatically when there is more than one item
            if (items.size() > 1) {
                // The task is handed to runnableCallback before it is posted, and its first run
                // comes 8000 ms after this bind.
                AutoScrollTask autoScrollTask = new AutoScrollTask(heroHolder, items, handler, 4, 0);
                runnableCallback.invoke(autoScrollTask);
                handler.postDelayed(autoScrollTask, 8000L);
            }
            return;
        }
        if (!(holder instanceof CatalogButtonHolder)) {
            if (holder instanceof CardRowHolder) {
                CardRowHolder cardRowHolder = (CardRowHolder) holder;
                // Subtracting 1 when a hero item exists turns the adapter position into a row
                // index. In the 7-item example, position 3 reads rows.get(2).
                BrowseRow browseRow = (BrowseRow) this.rows.get(position - (this.heroItems.isEmpty() ? 0 : 1));
                Function1 itemClick = this.onItemClick;
                Function1 moreClick = this.onMoreClick;
                cardRowHolder.titleText.setText(browseRow.getName());
                View moreButton = cardRowHolder.moreText;
                moreButton.setVisibility(0);
                // The more button is shown on every row and gets a listener built from
                // onMoreClick, 1 and this row.
                moreButton.setOnClickListener(new ItemClickListener(moreClick, 1, browseRow));
                // Backdrop cards only when the first item has a backdrop but no poster
                boolean backdropOnly = false;
                SeriesItem firstItem = (SeriesItem) CollectionsKt.firstOrNull(browseRow.getItems());
                // An empty row, or a first item without a backdrop, leaves backdropOnly false.
                // Backdrop set with poster null gives true; both set gives false.
                if (firstItem != null && firstItem.getBackdropUrl() != null) {
                    SeriesItem firstItemAgain = (SeriesItem) CollectionsKt.firstOrNull(browseRow.getItems());
                    backdropOnly = firstItemAgain == null || firstItemAgain.getPosterUrl() == null;
                }
                SeriesCardAdapter2 seriesCardAdapter2 = new SeriesCardAdapter2(itemClick::invoke, backdropOnly);
                seriesCardAdapter2.items = browseRow.getItems();
                seriesCardAdapter2.notifyDataSetChanged();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cardRowHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                RecyclerView recyclerView = cardRowHolder.cardsRecyclerView;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(seriesCardAdapter2);
                return;
            }
            return;
        }
        CatalogButtonHolder catalogButtonHolder = (CatalogButtonHolder) holder;
        Function0 catalogClick = this.onCatalogClick;
        String str = this.catalogLabel;
        // A null label shows empty text. A null catalog callback passes null to
        // ActionClickListener instead of a method reference.
        catalogButtonHolder.catalogCount.setText(str != null ? str : "");
        catalogButtonHolder.catalogButton.setOnClickListener(new ActionClickListener(catalogClick == null ? null : catalogClick::invoke, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the hero pager, type 2 the catalog button, and any other type a card
        // row, matching getItemViewType.
        if (viewType != 0) {
            if (viewType == 2) {
                View inflate = androidx.activity.e_2.c(viewGroup, R.layout.item_phone_catalog_button, viewGroup, false);
                return new CatalogButtonHolder(inflate);
            }
            View inflate2 = androidx.activity.e_2.c(viewGroup, R.layout.item_phone_row, viewGroup, false);
            return new CardRowHolder(inflate2);
        }
        View inflate3 = androidx.activity.e_2.c(viewGroup, R.layout.item_phone_hero_pager, viewGroup, false);
        return new HeroIndicatorHolder(inflate3);
    }
}
