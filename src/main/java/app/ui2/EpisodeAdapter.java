/*
 * Shows episode cards and marks one of them as playing. The selection is stored as an episode
 * number, not a position, so each bind compares the episode's number with selectedEpisode.
 * setSelectedEpisode records the new number and refreshes only the rows whose number matches the
 * old or new value. Each bound card gets a ClickDispatcher built with the adapter and that card's
 * episode.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.R;
import com.pellanor.app.models.Episode;
import app.ui.SeriesEpisodeHandler;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Adapter de la lista de episodios. */
public final class EpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Starts at -1, so nothing is highlighted until a number belonging to an episode is set.
     */
    public int selectedEpisode;
    public final h2.l_2 onEpisodeClick;
    public final ArrayList episodes;

    public EpisodeAdapter(SeriesEpisodeHandler seriesEpisodeHandler) {
        this.onEpisodeClick = seriesEpisodeHandler;
        this.episodes = new ArrayList();
        this.selectedEpisode = -1;
    }

    @Override
    public final int getItemCount() { return this.episodes.size(); }

    public final void setSelectedEpisode(int episodeNumber) {
        int oldSelected = this.selectedEpisode;
        this.selectedEpisode = episodeNumber;
        int index = 0;
        for (Object obj : this.episodes) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Episode episode = (Episode) obj;
            // Both the old and the new number are checked, so the old row loses its marker and the
            // new row gains it. For example, moving from 3 to 5 notifies the positions of episodes
            // 3 and 5 only, and setting the same number again notifies that row once.
            if (episode.getEpisodeNumber() == oldSelected || episode.getEpisodeNumber() == episodeNumber) {
                notifyItemChanged(index);
            }
            index = nextIndex;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeHolder holder = (EpisodeHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Episode episode = (Episode) this.episodes.get(position);
        Intrinsics.checkNotNullParameter(episode, "episode");

        EpisodeAdapter adapter = holder.adapter;
        boolean isSelected = episode.getEpisodeNumber() == adapter.selectedEpisode;
        String prefix = isSelected ? "▶ " : "";
        holder.numberText.setText(prefix + "E" + episode.getEpisodeNumber());
        // One of two fixed colors is used depending on isSelected, and the same flag drives the
        // prefix and playingIndicator, so all three stay consistent.
        holder.numberText.setTextColor(isSelected ? -1767148 : -5592406);

        String title = episode.getTitle();
        // A missing title falls back to the number, e.g. episode 4 shows "Episodio 4".
        if (title == null) { title = "Episodio " + episode.getEpisodeNumber(); }
        holder.titleText.setText(title);

        Integer duration = episode.getDuration();
        if (duration != null && duration > 0) {
            // duration is split into hours and minutes: 135 gives "2h 15m", and 45 gives "45:00"
            // because hours is 0. Null or non-positive durations hide the field.
            int hours = duration / 60;
            int mins = duration % 60;
            holder.durationText.setText(hours > 0 ? hours + "h " + mins + "m" : mins + ":00");
            holder.durationText.setVisibility(View.VISIBLE);
        } else {
            holder.durationText.setVisibility(View.GONE);
        }

        holder.playingIndicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        String posterUrl = episode.getPosterUrl();
        String thumb = posterUrl != null
                ? StringsKt.replace(posterUrl, "/t/p/w500/", "/t/p/w300/", false) : null;
        if (thumb != null && thumb.length() != 0) {
            Glide.with(holder.thumbnail.getContext()).load(thumb).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.thumbnail);
        } else {
            // Clearing the drawable stops a recycled holder from showing the previous episode's
            // image when this episode has none.
            holder.thumbnail.setImageDrawable(null);
            holder.thumbnail.setBackgroundColor(-15064270);
        }
        // A fresh listener is set on every bind, so a recycled holder always reports the episode
        // it currently shows.
        holder.itemView.setOnClickListener(new ClickDispatcher(adapter, 0, episode));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.item_phone_episode_card;
        View view = inflater.inflate(layoutId, parent, false);
        Intrinsics.checkNotNull(view);
        return new EpisodeHolder(this, view);
    }
}
