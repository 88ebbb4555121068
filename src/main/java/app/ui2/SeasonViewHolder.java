/*
 * Looks up the views of a season card for SeasonAdapter: a FrameLayout container, a poster image
 * and text views for the number, label and episode count.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public static final int CLASS_INIT = 0;
    public static final int DEFAULT_TYPE = 0;

    public static final int STABILITY = 0;

    /**
     * The adapter that created this holder.
     */
    public final SeasonAdapter adapter;
    public final FrameLayout container;
    public final ImageView posterView;
    public final TextView numberView;
    public final TextView labelView;
    public final TextView episodeCountView;

    /**
     * Every lookup is checked, so the constructor throws a NullPointerException if the layout
     * lacks any of these ids. Each cast also throws if the layout declares a different widget
     * type.
     */
    public SeasonViewHolder(SeasonAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        View seasonCardContainer =
                itemView.findViewById(R.id.seasonCardContainer);
        Intrinsics.checkNotNullExpressionValue(seasonCardContainer, "findViewById(...)");
        this.container = (FrameLayout) seasonCardContainer;
        View seasonPoster = itemView.findViewById(R.id.seasonPoster);
        Intrinsics.checkNotNullExpressionValue(seasonPoster, "findViewById(...)");
        this.posterView = (ImageView) seasonPoster;
        View seasonNumber = itemView.findViewById(R.id.seasonNumber);
        Intrinsics.checkNotNullExpressionValue(seasonNumber, "findViewById(...)");
        this.numberView = (TextView) seasonNumber;
        View seasonLabel = itemView.findViewById(R.id.seasonLabel);
        Intrinsics.checkNotNullExpressionValue(seasonLabel, "findViewById(...)");
        this.labelView = (TextView) seasonLabel;
        View seasonEpisodeCount =
                itemView.findViewById(R.id.seasonEpisodeCount);
        Intrinsics.checkNotNullExpressionValue(seasonEpisodeCount, "findViewById(...)");
        this.episodeCountView = (TextView) seasonEpisodeCount;
    }
}
