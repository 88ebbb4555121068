package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.MovieDetailActivity;
import com.pellanor.app.NinosBrowseActivity;
import com.pellanor.app.SeriesDetailActivity;
import com.pellanor.app.models.NinosItem;
import com.pellanor.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import ui.ItemCallback;

/**
 * The kids screen's item callbacks: kind 0 opens a clicked NinosItem (a "movie" in the movie
 * detail, anything else in the series detail); kind 1 follows the hero banner's selected SeriesItem
 * with a crossfade of the full-screen backdrop.
 */
public final class NinosBrowseItemListener extends Lambda implements ItemCallback {
    public final NinosBrowseActivity activity;
    public final int kind;

    public NinosBrowseItemListener(NinosBrowseActivity activity, int kind) {
        super(1);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        if (kind == 0) {
            NinosItem item = (NinosItem) obj;
            boolean movie = "movie".equals(item.getContentType());
            Intent intent = new Intent(activity, movie ? MovieDetailActivity.class : SeriesDetailActivity.class);
            intent.putExtra(movie ? "movie_id" : "series_id", item.getId());
            activity.startActivity(intent);
            return Unit.INSTANCE;
        }
        SeriesItem item = (SeriesItem) obj;
        View view = activity.heroBackdrop;
        if (view == null || activity.isDestroyed() || activity.isFinishing()) return Unit.INSTANCE;
        String url = item.getBackdropUrl() != null ? item.getBackdropUrl() : item.getPosterUrl();
        if (url != null) url = url.replace("/t/p/w500/", "/t/p/w1280/").replace("/t/p/w780/", "/t/p/w1280/");
        // The last URL is kept in sectionName, so reselecting the same item starts no new fade.
        if (url == null || url.isEmpty() || url.equals(activity.sectionName)) return Unit.INSTANCE;
        activity.sectionName = url;
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(300L).withEndAction(new androidx.emoji2.text.m_2(activity, url, view, 12)).start();
        return Unit.INSTANCE;
    }
}
