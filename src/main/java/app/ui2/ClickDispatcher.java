/*
 * Serves as one shared click listener for several adapters. Each instance stores a target, a kind
 * and a payload. onClick casts target and payload to the types that kind implies, then forwards to
 * the matching callback. Nothing is checked at construction, so whoever creates it must pair each
 * kind with the right target and payload types, or the click throws ClassCastException.
 */
package app.ui2;

import android.view.View;

import com.pellanor.app.models.BrowseRow;
import com.pellanor.app.models.Episode;
import com.pellanor.app.models.SeasonInfo;
import com.pellanor.app.models.SeriesItem;

/**
 * Click listener that dispatches on {@code kind} to the episode, row "more",
 * season, item and hero carousel handlers.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The fields are final and copied into locals once per click.
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                Episode episode = (Episode) payload;
                // Kind 0: the episode adapter's callback receives the clicked Episode.
                episodeAdapter.onEpisodeClick.invoke(episode);
                return;
            }
            case 1: {
                // Kind 1: the target is itself the callback, and it receives the BrowseRow for the
                // row's "more" action.
                h2.l_2 onMoreClick = (h2.l_2) target;
                BrowseRow row = (BrowseRow) payload;
                int viewType = CardRowHolder.VIEW_TYPE;
                onMoreClick.invoke(row);
                return;
            }
            case 2: {
                SeasonAdapter seasonAdapter = (SeasonAdapter) target;
                SeasonInfo seasonInfo = (SeasonInfo) payload;
                int viewType = SeasonPhoneViewHolder.VIEW_TYPE;
                // Kind 2 and the default both pass the season number, not the SeasonInfo, to the
                // season callback.
                Integer seasonNumber = seasonInfo.getSeasonNumber();
                seasonAdapter.onSeasonClick.invoke(seasonNumber);
                return;
            }
            case 3: {
                MediaAdapter mediaAdapter = (MediaAdapter) target;
                SeriesItem seriesItem = (SeriesItem) payload;
                int viewType = TitleCardViewHolder.VIEW_TYPE;
                mediaAdapter.callbacks.invoke(seriesItem);
                return;
            }
            case 4: {
                HeroCarouselAdapter heroCarouselAdapter = (HeroCarouselAdapter) target;
                HeroPosterHolder heroPosterHolder = (HeroPosterHolder) payload;
                // The hero position is read from the holder at click time rather than stored at
                // bind time, so it follows item moves. It can be RecyclerView.NO_POSITION (-1)
                // while the holder is being removed.
                Integer bindingAdapterPosition = heroPosterHolder.getBindingAdapterPosition();
                heroCarouselAdapter.onClick.invoke(bindingAdapterPosition);
                return;
            }
            // Any kind outside 0 to 4 is handled as a season click.
            default: {
                SeasonAdapter seasonAdapter2 = (SeasonAdapter) target;
                SeasonInfo seasonInfo2 = (SeasonInfo) payload;
                int defaultType = SeasonViewHolder.DEFAULT_TYPE;
                Integer seasonNumber2 = seasonInfo2.getSeasonNumber();
                seasonAdapter2.onSeasonClick.invoke(seasonNumber2);
                return;
            }
        }
    }
}
