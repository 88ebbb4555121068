/*
 * Caches the views of one episode card in CatalogAdapter's list, along with the adapter itself, so
 * binding code can fill thumbnail, number, title, synopsis and duration without new lookups.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import app.ui.CatalogAdapter;

/** Episode card (item_episode) of CatalogAdapter view type 7. */
public final class EpisodeCardHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 7;
    public final CatalogAdapter adapter;
    public final ImageView thumbnail;
    public final TextView numberText;
    public final TextView titleText;
    public final TextView synopsisText;
    public final TextView durationText;

    /**
     * Each view is looked up once from the inflated item; a mismatched widget type for any id
     * throws here at construction.
     */
    public EpisodeCardHolder(CatalogAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.thumbnail = (ImageView) view.findViewById(R.id.episodeThumbnail);
        this.numberText = (TextView) view.findViewById(R.id.episodeNumber);
        this.titleText = (TextView) view.findViewById(R.id.episodeTitle);
        this.synopsisText = (TextView) view.findViewById(R.id.episodeSynopsis);
        this.durationText = (TextView) view.findViewById(R.id.episodeDuration);
    }
}
