/*
 * Sends a tapped Especial item to its screen. invoke casts its argument to the type the kind
 * implies, so passing the wrong object, such as a SeriesItem with kind 0, throws
 * ClassCastException. Provider and collection taps open CinemaGridActivity with row_type and
 * row_name extras, and both share the origin_section step at the end.
 */
package screens;

import android.content.Intent;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.EspecialBrowseActivity;
import com.pellanor.app.MovieDetailActivity;
import com.pellanor.app.SeriesDetailActivity;
import com.pellanor.app.models.CollectionRow;
import com.pellanor.app.models.ProviderInfo;
import com.pellanor.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import ui.ItemCallback;

/**
 * The Especial screen's item clicks: kind 0 a provider tile (its grid), 1 a documentary (its
 * detail: a "series" in the series detail, anything else in the movie detail), 2 a collection (its
 * grid).
 */
public final class ActivityIndexAction extends Lambda implements ItemCallback {
    public final EspecialBrowseActivity activity;
    public final int kind;

    public ActivityIndexAction(EspecialBrowseActivity activity, int kind) {
        // super(1) sets the Lambda arity: the callback takes one argument, the clicked item.
        super(1);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent;
        switch (kind) {
            case 0: {
                ProviderInfo provider = (ProviderInfo) obj;
                intent = new Intent(activity, CinemaGridActivity.class);
                intent.putExtra("row_type", "provider");
                intent.putExtra("row_name", provider.getLabel());
                // The label is sent twice, as row_name for the grid's title and as the provider
                // value itself.
                intent.putExtra("provider", provider.getLabel());
                break;
            }
            case 1: {
                SeriesItem item = (SeriesItem) obj;
                // Only the exact string series opens the series screen; a null type, or any other
                // value such as movie, opens the movie detail.
                boolean series = "series".equals(item.getType());
                intent = new Intent(activity, series ? SeriesDetailActivity.class : MovieDetailActivity.class);
                // The id goes under series_id or movie_id to match the detail screen that was
                // chosen.
                intent.putExtra(series ? "series_id" : "movie_id", item.getId());
                // This case starts its own activity and returns early, so detail screens never get
                // the origin_section extra added below.
                activity.startActivity(intent);
                return Unit.INSTANCE;
            }
            // The default branch covers kind 2 and any other value, and its object must be a
            // CollectionRow.
            default: {
                CollectionRow collection = (CollectionRow) obj;
                intent = new Intent(activity, CinemaGridActivity.class);
                intent.putExtra("row_type", "collection");
                intent.putExtra("row_name", collection.getName());
                intent.putExtra("collection_id", collection.getId());
            }
        }
        intent.putExtra("origin_section", "especial");
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
