package app.ui;

import android.content.Intent;

import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.PhoneGridActivity;
import com.pellanor.app.PhoneMainActivity;
import com.pellanor.app.PhoneSeriesDetailActivity;
import com.pellanor.app.ProviderSearchActivity;
import com.pellanor.app.SeriesGridActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * A no-argument callback whose action is picked by kind: 1 stops the live player before another
 * section opens, 2 opens the whole catalog of the phone home's category, 4 hands out the series
 * player, 5 and 7 load the next page of a poster grid.
 */
public final class PosterLoadCallback implements h2.a, functions.Cancelable {
    public final int kind;
    public final Object target;

    public PosterLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: {
                LiveTvActivity activity = (LiveTvActivity) target;
                if (activity.player != null) activity.player.stop();
                break;
            }
            case 2: {
                PhoneMainActivity activity = (PhoneMainActivity) target;
                boolean series = Intrinsics.areEqual(activity.currentCategory, "serie");
                Intent intent = new Intent(activity, PhoneGridActivity.class);
                intent.putExtra("title", series ? "Series" : "Películas");
                intent.putExtra("content_type", series ? "series" : "movie");
                activity.startActivity(intent);
                break;
            }
            case 4:
                return ((PhoneSeriesDetailActivity) target).exoPlayer;
            case 5: {
                ProviderSearchActivity activity = (ProviderSearchActivity) target;
                if (!activity.pending && activity.page < activity.pageSize) {
                    activity.pending = true;
                    ProviderSearchActivity.startSearch(activity, activity.query.toString(), activity.page + 1);
                }
                break;
            }
            default: {
                SeriesGridActivity activity = (SeriesGridActivity) target;
                // currentSection holds the last page of the loaded listing.
                if (!activity.getPendingFlag() && activity.currentPage < activity.getCurrentSection()) {
                    activity.setPendingFlag(true);
                    activity.loadSeries(activity.currentPage + 1);
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
