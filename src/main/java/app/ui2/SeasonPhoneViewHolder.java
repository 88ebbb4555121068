/*
 * Keeps the poster, number, label and episode-count views of a phone season card, plus its
 * SeasonAdapter, which onBindViewHolder reads for posterUrl and passes to the click listener.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class SeasonPhoneViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    public final SeasonAdapter adapter;

    public final ImageView seasonPoster;

    public final TextView seasonNumber;

    public final TextView seasonLabel;

    public final TextView episodeCount;

    public SeasonPhoneViewHolder(SeasonAdapter seasonAdapter, View view) {
        super(view);
        this.adapter = seasonAdapter;
        // The item_phone_season_card layout must contain these four IDs with these types. A
        // mismatch throws ClassCastException when the holder is created.
        View viewFindViewById = view.findViewById(R.id.seasonPoster);
        this.seasonPoster = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.seasonNumber);
        this.seasonNumber = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.seasonLabel);
        this.seasonLabel = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.episodeCount);
        this.episodeCount = (TextView) viewFindViewById4;
    }
}
