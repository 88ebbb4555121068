/*
 * Single-argument callback for PhoneSeriesDetailActivity whose index, fixed at construction,
 * decides how the argument is read. Index 0 takes an Episode and hands it to playEpisode. Any
 * other index takes a number, stores it as selectedSeason, puts the screen into player mode and
 * clears playback state. It then passes a SeasonLoadTask for that number, with the activity's
 * scope, to m1.i_2.A.
 */
package app.ui;

import android.view.View;

import com.pellanor.app.PhoneSeriesDetailActivity;
import com.pellanor.app.models.Episode;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeriesEpisodeHandler extends Lambda implements h2.l_2 {

    public final PhoneSeriesDetailActivity activity;
    public final int index;

    public SeriesEpisodeHandler(PhoneSeriesDetailActivity phoneSeriesDetailActivity, int i) {
        super(1);
        this.index = i;
        this.activity = phoneSeriesDetailActivity;
    }

    // index 0 selects an episode; any other index switches to the player for the given position
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        PhoneSeriesDetailActivity phoneSeriesDetailActivity = this.activity;
        switch (i) {
            case 0: {
                Episode episode = (Episode) obj;
                // A null episode fails here with an exception before playEpisode is reached.
                Intrinsics.checkNotNullParameter(episode, "episode");
                int defaultId = PhoneSeriesDetailActivity.DEFAULT_ID;
                phoneSeriesDetailActivity.playEpisode(episode);
                return unit;
            }
            default: {
                // The argument is cast to Number, so any boxed numeric type works; its int value
                // becomes both selectedSeason and the SeasonLoadTask argument.
                int intValue = ((Number) obj).intValue();
                int defaultId = PhoneSeriesDetailActivity.DEFAULT_ID;
                // getClass() leaves the result unchanged and only throws if the activity reference
                // is null.
                phoneSeriesDetailActivity.getClass();
                phoneSeriesDetailActivity.mode = PlayerMode.PLAYER;
                phoneSeriesDetailActivity.selectedSeason = intValue;
                View episodeList = phoneSeriesDetailActivity.episodeList;
                if (episodeList != null) {
                    // The episode list is hidden and the player container shown before
                    // prepareLayout runs, and both steps are skipped for views that are still
                    // null.
                    episodeList.setVisibility(8);
                }
                View playerContainer = phoneSeriesDetailActivity.playerContainer;
                if (playerContainer != null) {
                    playerContainer.setVisibility(0);
                }
                phoneSeriesDetailActivity.prepareLayout();
                phoneSeriesDetailActivity.resetPlayer();
                // These are cleared after resetPlayer and before SeasonLoadTask is created, so the
                // new season starts without the previous completion flag or saved position.
                phoneSeriesDetailActivity.isComplete = false;
                phoneSeriesDetailActivity.savedPosition = -1;
                SeasonLoadTask seasonLoadTask = new SeasonLoadTask(phoneSeriesDetailActivity, intValue, null);
                m1.i_2.A(phoneSeriesDetailActivity.scope, seasonLoadTask);
                return unit;
            }
        }
    }
}
