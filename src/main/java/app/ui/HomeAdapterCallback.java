/*
 * A one-argument callback whose behaviour is fixed by the kind chosen at construction, so one
 * class serves several adapter hooks of a BrowseHeroActivity. invoke routes items to handleItem
 * for kinds 0, 2, 3 and any value above 4, turns a row into a launch of a section screen for kind
 * 1, and for kind 4 answers whether an item's "type:id" key is in the activity's pendingTasks set.
 * handleItem opens detail screens, swaps the hero backdrop image, or toggles that key set and
 * starts a background task, all against shared state on the activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.SeriesGridActivity;
import com.pellanor.app.models.BrowseRow;
import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class HomeAdapterCallback extends Lambda implements h2.l_2 {
    /**
     * Selects the branch in both invoke and handleItem; invoke never reaches handleItem with 1 or
     * 4.
     */
    public final int kind;
    public final BrowseHeroActivity activity;

    public HomeAdapterCallback(BrowseHeroActivity browseHeroActivity, int kindIndex) {
        super(1);
        this.kind = kindIndex;
        this.activity = browseHeroActivity;
    }

    @Override
    public final Object invoke(Object item) {
        Unit unit = Unit.INSTANCE;
        int kindIndex = this.kind;
        BrowseHeroActivity browseHeroActivity = this.activity;
        switch (kindIndex) {
            case 0:
                handleItem((SeriesItem) item);
                return unit;
            case 1:
                BrowseRow browseRow = (BrowseRow) item;
                Intrinsics.checkNotNullParameter(browseRow, "row");
                SeriesItem seriesItem = (SeriesItem) CollectionsKt.firstOrNull(browseRow.getItems());
                // The first item's type picks the screen: "series" or "movie" go to their grids,
                // anything else, including an empty row, to the activity's own section class.
                Class sectionActivityClass = Intrinsics.areEqual(seriesItem != null ? seriesItem.getType() : null, "series")
                        ? SeriesGridActivity.class
                        : Intrinsics.areEqual(seriesItem != null ? seriesItem.getType() : null, "movie")
                                ? CinemaGridActivity.class
                                : browseHeroActivity.getSectionActivityClass();
                Intent intent = new Intent(browseHeroActivity, sectionActivityClass);
                intent.putExtra("row_type", browseRow.getType());
                intent.putExtra("row_name", browseRow.getName());
                intent.putExtra("origin_section", browseHeroActivity.getDefaultSection());
                // Optional extras are added only when present, so the started screen must treat
                // category_id and provider as possibly absent.
                Number categoryId = browseRow.getCategoryId();
                if (categoryId != null) {
                    intent.putExtra("category_id", categoryId.intValue());
                }
                String provider2 = browseRow.getProvider();
                if (provider2 != null) {
                    intent.putExtra("provider", provider2);
                }
                browseHeroActivity.startActivity(intent);
                return unit;
            case 2:
                handleItem((SeriesItem) item);
                return unit;
            case 3:
                handleItem((SeriesItem) item);
                return unit;
            case 4:
                SeriesItem seriesItem2 = (SeriesItem) item;
                Intrinsics.checkNotNullParameter(seriesItem2, "item");
                // Returns a Boolean rather than Unit: true when the key, e.g. "movie:42", is in
                // pendingTasks.
                return Boolean.valueOf(browseHeroActivity.pendingTasks.contains(seriesItem2.getType() + ":" + seriesItem2.getId()));
            default:
                handleItem((SeriesItem) item);
                return unit;
        }
    }

    public final void handleItem(SeriesItem seriesItem) {
        int kindIndex = this.kind;
        String str = null;
        BrowseHeroActivity browseHeroActivity = this.activity;
        switch (kindIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                // Kinds 0 and 3 open the same detail screen, differing only in the boolean flag
                // passed.
                BrowseHeroActivity.openDetail(browseHeroActivity, seriesItem, false);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                // Skips work once the activity is closing or inactive, since the fade below would
                // touch a view being torn down.
                if (browseHeroActivity.isDestroyed() || browseHeroActivity.isFinishing() || !browseHeroActivity.active) {
                    return;
                }
                View heroBackdrop = browseHeroActivity.heroBackdrop;
                if (heroBackdrop == null) {
                    return;
                }
                String backdropUrl = seriesItem.getBackdropUrl();
                if (backdropUrl == null) {
                    backdropUrl = seriesItem.getPosterUrl();
                }
                // Switch the image URL to its w1280 size
                String highRes = backdropUrl != null ? StringsKt.replace(StringsKt.replace(backdropUrl, "/t/p/w500/", "/t/p/w1280/", false), "/t/p/w780/", "/t/p/w1280/", false) : null;
                // sectionName holds the last URL applied; repeating the same item leaves the
                // current image untouched and restarts no animation.
                if (Intrinsics.areEqual(highRes, browseHeroActivity.sectionName)) {
                    return;
                }
                // Stored before the empty check, so a null URL clears the memory and the next real
                // URL is applied even if it matches an earlier one.
                browseHeroActivity.sectionName = highRes;
                if (highRes == null || highRes.length() == 0) {
                    return;
                }
                heroBackdrop.animate().cancel();
                // Cancels any running fade first, then fades out over 300 ms and hands the
                // activity, the new URL and the view to the end action.
                heroBackdrop.animate().alpha(0.0f).setDuration(300L).withEndAction(new androidx.emoji2.text.m_2(browseHeroActivity, highRes, heroBackdrop, 7)).start();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                BrowseHeroActivity.openDetail(browseHeroActivity, seriesItem, true);
                return;
            default:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                String key = seriesItem.getType() + ":" + seriesItem.getId();
                // The key set changes at once, before the background task runs, so kind 4 reports
                // the new state immediately.
                boolean wasFavorite = browseHeroActivity.pendingTasks.contains(key);
                if (wasFavorite) {
                    browseHeroActivity.pendingTasks.remove(key);
                } else {
                    browseHeroActivity.pendingTasks.add(key);
                }
                String type = seriesItem.getType();
                if (Intrinsics.areEqual(type, "movie")) {
                    str = "movie";
                } else if (Intrinsics.areEqual(type, "series")) {
                    str = "series";
                }
                // Only "movie" and "series" start the task; other types keep the local toggle
                // without any background call.
                if (str != null) {
                    m1.i_2.A(browseHeroActivity.scope, new FavoriteToggleTask(browseHeroActivity, key, wasFavorite, str, seriesItem, null));
                    return;
                }
                return;
        }
    }
}
