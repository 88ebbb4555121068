/*
 * Runs the hero banner: a horizontal poster carousel, a title, a year line and a row of page dots,
 * all driven by currentIndex. bindFeaturedItems keeps at most nine items, builds a new
 * HeroCarouselAdapter and the dots, shows item 0 without animation, then schedules
 * autoScrollRunnable on the main-thread handler after five seconds. updateSelection turns
 * currentIndex into what the user sees: it splits a trailing "(nnnn)" year off the title, notifies
 * onItemSelected, moves the carousel's focused index and repaints the dots. scrollToCurrent jumps
 * the poster list to currentIndex.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.SeriesItem;

import functions.ClickCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import tasks.DispatchRunnable;

import java.util.List;
import java.util.regex.Matcher;

public final class HeroBannerViewHolder extends RecyclerView.ViewHolder {

    public final ClickCallback onItemClick;
    /**
     * May be null; updateSelection checks for null and swallows any exception it throws.
     */
    public final ClickCallback onItemSelected;
    public final TextView titleView;
    public final TextView yearView;
    public final LinearLayout dotsContainer;
    public final RecyclerView posterRecycler;

    /**
     * Replaced on every bindFeaturedItems and null before the first one, which is why
     * updateSelection checks it.
     */
    public HeroCarouselAdapter posterAdapter;
    public List items;
    /**
     * Index into items. When it is out of range, getOrNull in updateSelection makes the call do
     * nothing.
     */
    public int currentIndex;
    public boolean autoScrollEnabled;
    public boolean textBound;
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread and can touch views.
     */
    public final Handler handler;
    /**
     * At most one copy is pending, because each bind removes it before posting it again.
     */
    public final DispatchRunnable autoScrollRunnable;

    /**
     * Matches optional spaces, four digits in parentheses, then optional spaces at the end of the
     * string. For "Abc (1234)" group 1 is "1234" and the title left after removal is "Abc".
     */
    public static final Regex YEAR_SUFFIX_REGEX =
            new Regex("\\s*\\((\\d{4})\\)\\s*$");

    public HeroBannerViewHolder(View itemView, ClickCallback onItemClick, ClickCallback onItemSelected) {
        super(itemView);
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.onItemClick = onItemClick;
        this.onItemSelected = onItemSelected;

        View heroTitle = itemView.findViewById(R.id.heroTitle);
        Intrinsics.checkNotNullExpressionValue(heroTitle, "findViewById(...)");
        this.titleView = (TextView) heroTitle;
        View heroYear =
                itemView.findViewById(R.id.heroYear);
        Intrinsics.checkNotNullExpressionValue(heroYear, "findViewById(...)");
        this.yearView = (TextView) heroYear;
        View heroDots =
                itemView.findViewById(R.id.heroDots);
        Intrinsics.checkNotNullExpressionValue(heroDots, "findViewById(...)");
        this.dotsContainer = (LinearLayout) heroDots;
        View heroPosterRecycler =
                itemView.findViewById(R.id.heroPosterRecycler);
        Intrinsics.checkNotNullExpressionValue(heroPosterRecycler, "findViewById(...)");
        this.posterRecycler = (RecyclerView) heroPosterRecycler;
        this.items = CollectionsKt.emptyList();
        this.autoScrollEnabled = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.autoScrollRunnable = new DispatchRunnable(16, this);
    }

    public final void bindFeaturedItems(List featuredItems) {
        Intrinsics.checkNotNullParameter(featuredItems, "featuredItems");
        // Keeps at most nine items. An empty list returns before any state changes, so the banner
        // keeps showing its previous items.
        List taken = CollectionsKt.take(featuredItems, 9);
        if (taken.isEmpty()) return;
        this.items = taken;

        autoScrollEnabled = true;
        // Reset to 0 so an index from a longer earlier list can't point past the new one.
        currentIndex = 0;

        posterAdapter = new HeroCarouselAdapter(items, 0, new HeroIndexHandler(this, 0), new HeroIndexHandler(this, 1));
        // The layout manager is created only once; orientation 0 is horizontal. A rebind only
        // swaps the adapter.
        if (posterRecycler.getLayoutManager() == null) {
            itemView.getContext();
            posterRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
        }
        posterRecycler.setAdapter(posterAdapter);

        // Not animated, so the first item's text appears at once.
        updateSelection(false);

        // Dots are rebuilt from scratch each bind. A single item hides the container (8 is GONE);
        // otherwise it is shown (0 is VISIBLE), with one dot per item.
        dotsContainer.removeAllViews();
        if (items.size() <= 1) {
            dotsContainer.setVisibility(8);
        } else {
            dotsContainer.setVisibility(0);
            int i0 = 0;
            for (int size = items.size(); i0 < size; i0++) {
                Context context = dotsContainer.getContext();
                View view = new View(context);
                // 6 dp converted to pixels, e.g. density 2.0 gives 12 px dots and, below, an 8 px
                // gap from 4 dp.
                int dotSize =
                        (int) (6 * itemView.getContext().getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                // Only dots after the first get a start margin, so the spacing falls between dots.
                if (i0 > 0) {
                    params.setMarginStart(
                            (int)
                                    (4
                                            * itemView
                                            .getContext()
                                            .getResources()
                                            .getDisplayMetrics()
                                            .density));
                }
                view.setLayoutParams(params);
                view.setBackground(dotsContainer.getContext().getDrawable(i0 == 0 ? R.drawable.bg_dot_active : R.drawable.bg_dot_inactive));
                dotsContainer.addView(view);
            }
        }

        // The pending runnable is removed before posting again so repeated binds don't stack
        // timers; a single item never auto-scrolls.
        handler.removeCallbacks(autoScrollRunnable);
        if (items.size() > 1) {
            handler.postDelayed(autoScrollRunnable, 5000L);
        }
    }

    /**
     * Jumps without animation to currentIndex, then posts RowScrollTask mode 0 so it runs after
     * the next layout pass.
     */
    public final void scrollToCurrent() {
        RecyclerView.LayoutManager layoutManager =
                posterRecycler.getLayoutManager();
        LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        // Does nothing when the list has no layout manager or one that is not linear, e.g. before
        // the first bind.
        if (manager == null) return;
        manager.scrollToPosition(currentIndex);
        posterRecycler.post(new RowScrollTask(this, 0));
    }

    public final void updateSelection(boolean animate) {
        // Returns null when items is empty or currentIndex is out of range, and then nothing is
        // updated.
        SeriesItem seriesItem = (SeriesItem) CollectionsKt.getOrNull(items, currentIndex);
        if (seriesItem == null) return;

        String rawTitle = seriesItem.getName();
        String year = null;
        // The title with the year suffix removed is taken from replaceAll; the year itself comes
        // from group 1 of find. With no suffix it falls back to getYear(), and if both are null
        // the year line is hidden.
        Matcher matcher = YEAR_SUFFIX_REGEX.toPattern().matcher(rawTitle);
        String replaceAll = matcher.replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");

        MatchResult matchResult = YEAR_SUFFIX_REGEX.find(seriesItem.getName(), 0);
        if (matchResult != null) {
            year = matchResult.getGroupValues().get(1);
        }
        if (year == null) {
            Integer itemYear = seriesItem.getYear();
            year = itemYear != null ? itemYear.toString() : null;
        }

        // Exceptions from the callback are caught and dropped, so the display still updates.
        try {
            ClickCallback callback = onItemSelected;
            if (callback != null) {
                callback.invoke(seriesItem);
            }
        } catch (Exception unused) {
        }

        if (animate) {
            // Running fades are cancelled first, so a quick second change can't let an older end
            // action overwrite newer text. Each view fades to 0 over 200 ms and TextUpdateTask
            // sets the text at the end.
            titleView.animate().cancel();
            yearView.animate().cancel();
            titleView.animate().alpha(0.0f).setDuration(200L).withEndAction(new TextUpdateTask(this, replaceAll, 0)).start();
            yearView.animate().alpha(0.0f).setDuration(200L).withEndAction(new TextUpdateTask(this, year, 1)).start();
        } else {
            titleView.setText(replaceAll);
            yearView.setText(year != null ? year : "");
            // 0 is VISIBLE and 8 is GONE.
            yearView.setVisibility(year != null ? 0 : 8);
        }
        textBound = true;

        // Only the old and new poster holders are restyled, not the whole adapter. Holders that
        // are not laid out come back null and are skipped. Moving from 2 to 3 repaints positions 2
        // and 3.
        if (posterAdapter != null) {
            int newIndex = currentIndex;
            Intrinsics.checkNotNullParameter(posterRecycler, "recyclerView");
            int previousIndex = posterAdapter.focusedIndex;
            posterAdapter.focusedIndex = newIndex;
            if (previousIndex != newIndex) {
                RecyclerView.ViewHolder oldViewHolder = posterRecycler.findViewHolderForAdapterPosition(previousIndex);
                HeroPosterHolder oldHolder = oldViewHolder instanceof HeroPosterHolder ? (HeroPosterHolder) oldViewHolder : null;
                RecyclerView.ViewHolder newViewHolder = posterRecycler.findViewHolderForAdapterPosition(newIndex);
                HeroPosterHolder newHolder =
                        newViewHolder instanceof HeroPosterHolder
                        ? (HeroPosterHolder) newViewHolder
                        : null;
                if (oldHolder != null) {
                    posterAdapter.updateFocusAppearance(oldHolder, previousIndex, oldHolder.itemView.hasFocus());
                }
                if (newHolder != null) {
                    posterAdapter.updateFocusAppearance(newHolder, newIndex, newHolder.itemView.hasFocus());
                }
            }
        }

        posterRecycler.post(new RowScrollTask(this, 1));

        // The dot whose index equals currentIndex gets the active drawable. With one item the
        // container has no children and the loop does nothing.
        int i0 = 0;
        for (int childCount = dotsContainer.getChildCount(); i0 < childCount; i0++) {
            dotsContainer.getChildAt(i0).setBackground(dotsContainer.getContext().getDrawable(i0 == currentIndex ? R.drawable.bg_dot_active : R.drawable.bg_dot_inactive));
        }
    }

}
