/*
 * Turns a tap on a grid item into a screen launch. Mode 0 opens another grid that shows the tapped
 * item as a collection. Any other mode opens a series or a movie detail screen, depending on the
 * item's type. invoke casts its argument to SeriesItem and hands it to openItem, so any other
 * argument type fails with a ClassCastException.
 */
package app.ui;

import android.content.Intent;

import com.pellanor.app.PhoneGridActivity;
import com.pellanor.app.PhoneMovieDetailActivity;
import com.pellanor.app.PhoneSeriesDetailActivity;
import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridItemClickHandler extends Lambda implements h2.l_2 {
    public final int mode;
    public final PhoneGridActivity activity;

    public GridItemClickHandler(PhoneGridActivity phoneGridActivity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = phoneGridActivity;
    }

    public final void openItem(SeriesItem item) {
        int mode = this.mode;
        PhoneGridActivity phoneGridActivity = this.activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(item, "item");
                // The target is PhoneGridActivity itself, so a collection opens in a new grid of
                // the same kind, identified by the item's id and titled with its name.
                Intent intent = new Intent(phoneGridActivity, (Class<?>) PhoneGridActivity.class);
                intent.putExtra("title", item.getName());
                intent.putExtra("row_type", "collection");
                intent.putExtra("collection_id", item.getId());
                phoneGridActivity.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(item, "item");
                int defaultIndex = PhoneGridActivity.DEFAULT_INDEX;
                phoneGridActivity.getClass();
                String type = item.getType();
                // An item without its own type takes the grid's default content type. For example,
                // a null type in a grid whose default is series still opens the series screen.
                if (type == null) {
                    type = phoneGridActivity.defaultContentType;
                }
                if (Intrinsics.areEqual(type, "series")) {
                    Intent seriesIntent = new Intent(phoneGridActivity, (Class<?>) PhoneSeriesDetailActivity.class);
                    seriesIntent.putExtra("series_id", item.getId());
                    seriesIntent.putExtra("series_name", item.getName());
                    phoneGridActivity.startActivity(seriesIntent);
                    return;
                }
                // Any type other than series reaches the movie screen, including movie itself, an
                // unknown value or a null default. That screen receives only the id, not the name.
                Intent movieIntent = new Intent(phoneGridActivity, (Class<?>) PhoneMovieDetailActivity.class);
                movieIntent.putExtra("movie_id", item.getId());
                phoneGridActivity.startActivity(movieIntent);
                return;
        }
    }

    @Override // h2.l_2
    public final Object invoke(Object value) {
        openItem((SeriesItem) value);
        return Unit.INSTANCE;
    }
}
