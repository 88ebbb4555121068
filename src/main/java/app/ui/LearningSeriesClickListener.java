/*
 * Handles clicks for the learning-series detail screen, with kind choosing the control: kind 0
 * behaves as back, and every other kind sends the current episode to PlayerActivity. The play path
 * reads the activity's current url, episode, index, series name and id and stream type, and does
 * nothing unless both url and episode are set. Before launching it detaches the activity's player
 * from its view and marks a pending restore.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.e_2;
import androidx.media3.ui.PlayerView;

import com.pellanor.app.PhoneLearningSeriesDetailActivity;
import com.pellanor.app.PlayerActivity;
import com.pellanor.app.models.LearningSeriesEpisode;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import network.ApiProvider;

public final class LearningSeriesClickListener implements View.OnClickListener {
    /**
     * 0 picks the back branch; any other value picks the play branch.
     */
    public final int kind;
    public final PhoneLearningSeriesDetailActivity host;

    /**
     * Argument order is activity first, then kind.
     */
    public LearningSeriesClickListener(PhoneLearningSeriesDetailActivity phoneLearningSeriesDetailActivity, int kind) {
        this.kind = kind;
        this.host = phoneLearningSeriesDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.kind) {
            case 0:
                PhoneLearningSeriesDetailActivity activity = this.host;
                int backNoValue = PhoneLearningSeriesDetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A live player means playback is showing, so back hides it; only with no player
                // does back close the activity.
                if (activity.player != null) {
                    activity.hidePlayer();
                } else {
                    activity.finish();
                }
                return;
            default:
                PhoneLearningSeriesDetailActivity detailActivity = this.host;
                int playNoValue = PhoneLearningSeriesDetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                String url = detailActivity.currentUrl;
                // Clicks are ignored until both a url and an episode are current.
                if (url != null) {
                    LearningSeriesEpisode learningSeriesEpisode = detailActivity.currentEpisode;
                    if (learningSeriesEpisode != null) {
                        detailActivity.pendingRestore = true;
                        PlayerView playerView = detailActivity.playerView;
                        // A still-uninitialised playerView is reported as an uninitialised
                        // property rather than a plain null dereference.
                        if (playerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerView");
                            throw null;
                        }
                        // The view is unbound and the activity's reference dropped before the
                        // launch, with pendingRestore set and use_shared_player passed in the
                        // intent.
                        playerView.setPlayer(null);
                        detailActivity.player = null;

                        // Season 1, episode 5 formats as " · S01E05"; both numbers are zero-padded
                        // to two digits, so 12 stays "12".
                        Object[] formatArgs = {Integer.valueOf(learningSeriesEpisode.getSeason()), Integer.valueOf(learningSeriesEpisode.getEpisode())};
                        String format = e_2.j(new StringBuilder(), detailActivity.seriesName, String.format(" \u00b7 S%02dE%02d", Arrays.copyOf(formatArgs, 2)));
                        Intrinsics.checkNotNullExpressionValue(format, "format(...)");

                        String title = learningSeriesEpisode.getTitle();
                        intent = new Intent(detailActivity, PlayerActivity.class);
                        intent.putExtra("url", url);
                        // With a title "Intro" the suffix is " · Intro"; a null title adds nothing
                        // after the season/episode part.
                        intent.putExtra("title", format + (title != null ? " \u00b7 ".concat(title) : ""));
                        intent.putExtra("stream_id", detailActivity.currentIndex);
                        intent.putExtra("stream_type", detailActivity.streamType);
                        intent.putExtra("content_type", "series");
                        intent.putExtra("content_id", detailActivity.seriesId);
                        String currentJwt = ApiProvider.jwt;
                        intent.putExtra("jwt", ApiProvider.jwt);
                        intent.putExtra("api_base_url", "https://streaming.example");
                        intent.putExtra("learning_mode", true);
                        intent.putExtra("learning_episode_id", learningSeriesEpisode.getEpisodeId());
                        intent.putExtra("use_shared_player", true);
                        // The result comes back under request code 210.
                        detailActivity.startActivityForResult(intent, 210);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
