/*
 * Click handler for the phone series detail screen, where the constructor's mode chooses the
 * action. Mode 0 launches a SeriesDetailLoader in the activity's scope, 1 closes the screen and 2
 * leaves player mode. Mode 3 plays the first episode if any exist, and any other value opens
 * full-screen playback.
 */
package app.ui;

import android.view.View;

import com.pellanor.app.PhoneSeriesDetailActivity;
import com.pellanor.app.models.Episode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesDetailClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 map to fixed actions, and any other value falls through to openFullscreen.
     */
    public final int mode;
    public final PhoneSeriesDetailActivity activity;

    public SeriesDetailClickListener(PhoneSeriesDetailActivity phoneSeriesDetailActivity, int mode) {
        this.mode = mode;
        this.activity = phoneSeriesDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        PhoneSeriesDetailActivity phoneSeriesDetailActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = PhoneSeriesDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(phoneSeriesDetailActivity, "this$0");
                // A new loader is created on each click and launched in the activity's coroutine
                // scope.
                SeriesDetailLoader seriesDetailLoader = new SeriesDetailLoader(phoneSeriesDetailActivity, null);
                m1.i_2.A(phoneSeriesDetailActivity.scope, seriesDetailLoader);
                break;
            case 1:
                int i2 = PhoneSeriesDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(phoneSeriesDetailActivity, "this$0");
                phoneSeriesDetailActivity.finish();
                break;
            case 2:
                int i3 = PhoneSeriesDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(phoneSeriesDetailActivity, "this$0");
                phoneSeriesDetailActivity.exitPlayerMode();
                break;
            case 3:
                int i4 = PhoneSeriesDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(phoneSeriesDetailActivity, "this$0");
                // An empty episode list makes the click do nothing, instead of letting first()
                // throw NoSuchElementException.
                if (!phoneSeriesDetailActivity.episodes.isEmpty()) {
                    Episode episode = (Episode) CollectionsKt.first(phoneSeriesDetailActivity.episodes);
                    phoneSeriesDetailActivity.playEpisode(episode);
                    break;
                }
                break;
            default:
                int i5 = PhoneSeriesDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(phoneSeriesDetailActivity, "this$0");
                phoneSeriesDetailActivity.openFullscreen();
                break;
        }
    }
}
