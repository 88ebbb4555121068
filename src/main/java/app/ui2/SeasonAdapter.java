/*
 * Lists a show's seasons either as phone grid cards or as TV cards, chosen once by mode at
 * construction rather than by view type. Both layouts show the same three texts built from each
 * SeasonInfo and load the shared posterUrl with Glide. The phone path swaps the w500 path segment
 * for w342 and sizes each card from the parent grid's column width; the TV path adds a focus
 * highlight. Clicks go through ItemClickListener with this adapter and the season.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.R;
import com.pellanor.app.models.SeasonInfo;

import java.util.ArrayList;

import app.ui.FocusHighlightListener2;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 = phone layout, otherwise TV layout
    public final int mode;

    /**
     * One poster URL for the whole show, used on every season card. Null or empty means no image
     * is requested.
     */
    public final String posterUrl;

    public final Function1 onSeasonClick;

    /**
     * Starts empty and nothing in this class adds to it, so callers fill it and notify the adapter
     * themselves.
     */
    public final ArrayList seasons;

    public SeasonAdapter(String str, Function1 function1, int mode) {
        this.mode = mode;
        this.posterUrl = str;
        this.onSeasonClick = function1;
        this.seasons = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.seasons.size();
            default:
                return this.seasons.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String str;
        // ALL keeps both the original download and transformed results in Glide's disk cache.
        com.bumptech.glide.load.engine.DiskCacheStrategy requestOption = DiskCacheStrategy.ALL;
        ArrayList arrayList = this.seasons;
        switch (this.mode) {
            case 0:
                SeasonPhoneViewHolder seasonPhoneViewHolder = (SeasonPhoneViewHolder) holder;
                SeasonInfo seasonInfo = (SeasonInfo) arrayList.get(position);
                // For season 2 with 10 episodes the texts are "T2", "Temporada 2" and "10
                // episodios".
                String str2 = "T" + seasonInfo.getSeasonNumber();
                seasonPhoneViewHolder.seasonNumber.setText(str2);
                String str3 = "Temporada " + seasonInfo.getSeasonNumber();
                seasonPhoneViewHolder.seasonLabel.setText(str3);
                String str4 = seasonInfo.getEpisodesCount() + " episodios";
                seasonPhoneViewHolder.episodeCount.setText(str4);
                SeasonAdapter seasonAdapter = seasonPhoneViewHolder.adapter;
                String str5 = seasonAdapter.posterUrl;
                // Use a smaller poster size on phones
                if (str5 != null) {
                    // Example: ".../t/p/w500/x.jpg" becomes ".../t/p/w342/x.jpg". A URL without
                    // that segment is left as is, and the false argument makes the match
                    // case-sensitive.
                    str = StringsKt.replace(str5, "/t/p/w500/", "/t/p/w342/", false);
                } else {
                    str = null;
                }
                if (str != null && str.length() != 0) {
                    ImageView imageView = seasonPhoneViewHolder.seasonPoster;
                    Glide.with(imageView.getContext())
                            .load(str).diskCacheStrategy(requestOption).centerCrop().into(imageView);
                }
                // Phone cards take clicks on the whole item view with the value 2, while TV cards
                // use 5 on their inner container.
                seasonPhoneViewHolder.itemView.setOnClickListener(new ItemClickListener(seasonAdapter, 2, seasonInfo));
                return;
            default:
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
                SeasonInfo seasonInfo2 = (SeasonInfo) arrayList.get(position);
                String str6 = "T" + seasonInfo2.getSeasonNumber();
                seasonViewHolder.numberView.setText(str6);
                String str7 = "Temporada " + seasonInfo2.getSeasonNumber();
                seasonViewHolder.labelView.setText(str7);
                String str8 = seasonInfo2.getEpisodesCount() + " episodios";
                seasonViewHolder.episodeCountView.setText(str8);
                SeasonAdapter seasonAdapter2 = seasonViewHolder.adapter;
                String str9 = seasonAdapter2.posterUrl;
                // The TV path loads posterUrl unchanged, at the size it was given.
                if (str9 != null && str9.length() != 0) {
                    Glide.with(seasonViewHolder.itemView.getContext())
                            .load(seasonAdapter2.posterUrl).diskCacheStrategy(requestOption).centerCrop().into(seasonViewHolder.posterView);
                }
                View card = seasonViewHolder.container;
                // Focus and clicks attach to the container rather than itemView, so that view is
                // the one that has to be focusable.
                card.setOnFocusChangeListener(new FocusHighlightListener2(20, seasonViewHolder));
                card.setOnClickListener(new ItemClickListener(seasonAdapter2, 5, seasonInfo2));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int spanCount;
        switch (this.mode) {
            case 0:
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_season_card, viewGroup, false);
                View viewFindViewById = viewInflate.findViewById(R.id.seasonCard);
                RecyclerView recyclerView = viewGroup instanceof RecyclerView ? (RecyclerView) viewGroup : null;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                    // The span count comes from the parent's GridLayoutManager. Any other parent
                    // or layout manager falls back to 3 columns.
                    spanCount = gridLayoutManager != null ? gridLayoutManager.getSpanCount() : 3;
                } else {
                    spanCount = 3;
                }
                // Card height is 1.5 times the column width minus the spacing
                int spacing = (int) (8 * viewGroup.getContext().getResources().getDisplayMetrics().density);
                // Example: measured width 1080, 3 spans and density 3 give 1080 / 3 - 24 = 336 px
                // wide and a height of 504 px. The parent must already be measured for this to
                // track its width.
                int width = viewGroup.getMeasuredWidth() / spanCount - spacing;
                ViewGroup.LayoutParams layoutParams = viewFindViewById.getLayoutParams();
                layoutParams.height = (int) (width * 1.5);
                viewFindViewById.setLayoutParams(layoutParams);
                return new SeasonPhoneViewHolder(this, viewInflate);
            default:
                View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_season_card_tv, viewGroup, false);
                return new SeasonViewHolder(this, viewInflate2);
        }
    }
}
