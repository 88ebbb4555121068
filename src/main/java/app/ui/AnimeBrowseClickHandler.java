/*
 * Handles a one-argument callback in one of two ways, chosen by the mode passed at construction.
 * Mode 0 treats the argument as a NinosItem and opens the movie or series detail screen for it.
 * Any other mode treats the argument as a SeriesItem. While the owning activity is alive and its
 * autoFocus flag is set, it swaps the hero backdrop to that item's image. The activity's
 * sectionKey field holds the last image URL applied, so repeated calls for the same image do no
 * work.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.AnimeBrowseActivity;
import com.pellanor.app.MovieDetailActivity;
import com.pellanor.app.SeriesDetailActivity;
import com.pellanor.app.models.NinosItem;
import com.pellanor.app.models.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class AnimeBrowseClickHandler extends Lambda implements h2.l_2 {
    public final AnimeBrowseActivity activity;
    public final int mode;

    public AnimeBrowseClickHandler(AnimeBrowseActivity animeBrowseActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = animeBrowseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        final AnimeBrowseActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                NinosItem ninosItem = (NinosItem) obj;
                Intrinsics.checkNotNullParameter(ninosItem, "item");
                Intent intent;
                String key;
                // Only the exact content type "movie" goes to the movie screen. Any other value,
                // including null, goes to the series screen, with the id under "series_id".
                if (Intrinsics.areEqual(ninosItem.getContentType(), "movie")) {
                    intent = new Intent(activity, MovieDetailActivity.class);
                    key = "movie_id";
                } else {
                    intent = new Intent(activity, SeriesDetailActivity.class);
                    key = "series_id";
                }
                intent.putExtra(key, ninosItem.getId());
                activity.startActivity(intent);
                break;
            default:
                SeriesItem seriesItem = (SeriesItem) obj;
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                int i = AnimeBrowseActivity.defaultSection;
                // Returns early once the activity is being torn down, so no animation starts on a
                // dying view. It also does nothing while autoFocus is off.
                if (activity.isDestroyed() || activity.isFinishing() || !activity.autoFocus) {
                    return Unit.INSTANCE;
                }
                View view = activity.heroBackdrop;
                if (view != null) {
                    String backdropUrl = seriesItem.getBackdropUrl();
                    // Items without a backdrop fall back to their poster URL.
                    if (backdropUrl == null) {
                        backdropUrl = seriesItem.getPosterUrl();
                    }
                    // Swap smaller image sizes for the larger backdrop size
                    String fullUrl;
                    if (backdropUrl != null) {
                        // For example, ".../t/p/w780/abc.jpg" becomes ".../t/p/w1280/abc.jpg". A
                        // URL that contains neither size passes through unchanged.
                        fullUrl = StringsKt.replace(StringsKt.replace(backdropUrl, "/t/p/w500/", "/t/p/w1280/", false), "/t/p/w780/", "/t/p/w1280/", false);
                    } else {
                        fullUrl = null;
                    }
                    // Comparing against sectionKey skips the fade when the same image is requested
                    // again. The key is updated even when the new URL is null or empty, but then
                    // no fade runs and the current image stays.
                    if (!Intrinsics.areEqual(fullUrl, activity.sectionKey)) {
                        activity.sectionKey = fullUrl;
                        if (fullUrl != null && fullUrl.length() != 0) {
                            // Cancelling first stops a fade left running by an earlier call. Only
                            // then does it start a 300 ms fade to transparent, whose end action
                            // receives the activity, the new URL and the view.
                            view.animate().cancel();
                            view.animate().alpha(0.0f).setDuration(300L).withEndAction(new androidx.emoji2.text.m_2(activity, fullUrl, view, 6)).start();
                            break;
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
