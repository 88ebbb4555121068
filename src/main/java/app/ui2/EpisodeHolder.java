/*
 * Caches one phone episode card's views and its EpisodeAdapter, so binding code can set thumbnail,
 * number, title, duration and the playing mark without searching the layout each time.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

/** One episode card of EpisodeAdapter (item_phone_episode_card). */
public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public final EpisodeAdapter adapter;
    public final ImageView thumbnail;
    /**
     * Kept as a plain View rather than a TextView or ImageView, so binding code can only show or
     * hide it.
     */
    public final View playingIndicator;
    public final TextView numberText;
    public final TextView titleText;
    public final TextView durationText;

    public EpisodeHolder(EpisodeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.thumbnail = view.findViewById(R.id.episodeThumbnail);
        this.playingIndicator = view.findViewById(R.id.playingIndicator);
        this.numberText = view.findViewById(R.id.episodeNumber);
        this.titleText = view.findViewById(R.id.episodeTitle);
        this.durationText = view.findViewById(R.id.episodeDuration);
    }
}
