/*
 * Opens the phone detail screen for a tapped search result, with the mode chosen at construction
 * deciding the target. Mode 0 opens the movie detail with the item's id under "movie_id". Any
 * other mode opens the series detail with "series_id" and the item's name under "series_name".
 */
package app.ui;

import android.content.Intent;

import com.pellanor.app.PhoneMovieDetailActivity;
import com.pellanor.app.PhoneSearchActivity;
import com.pellanor.app.PhoneSeriesDetailActivity;
import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneSearchResultHandler extends Lambda implements h2.l_2 {
    public final PhoneSearchActivity activity;
    public final int mode;

    public PhoneSearchResultHandler(PhoneSearchActivity phoneSearchActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = phoneSearchActivity;
    }

    /**
     * Kotlin's parameter check throws a NullPointerException for a null item before any Intent is
     * built.
     */
    public final void openItem(SeriesItem seriesItem) {
        final PhoneSearchActivity context = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                Intent intent = new Intent(context, PhoneMovieDetailActivity.class);
                intent.putExtra("movie_id", seriesItem.getId());
                context.startActivity(intent);
                break;
            default:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                PhoneSearchActivity phoneSearchActivity = context;
                Intent intent2 = new Intent(phoneSearchActivity, PhoneSeriesDetailActivity.class);
                intent2.putExtra("series_id", seriesItem.getId());
                intent2.putExtra("series_name", seriesItem.getName());
                phoneSearchActivity.startActivity(intent2);
                break;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches cast the argument to SeriesItem and defer to openItem, which makes the
        // mode-specific choice. An argument of any other type fails the cast.
        switch (this.mode) {
            case 0:
                openItem((SeriesItem) obj);
                return Unit.INSTANCE;
            default:
                openItem((SeriesItem) obj);
                return Unit.INSTANCE;
        }
    }
}
