/*
 * Handles three buttons of the learning detail screen, chosen by mode. Mode 0 closes the inline
 * player or leaves the screen. Mode 1 starts loading the stream in a coroutine. Any other mode
 * hands the current URL to the full player screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.media3.ui.PlayerView;

import com.pellanor.app.PhoneLearningDetailActivity;
import com.pellanor.app.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import network.ApiProvider;
import vocabulary.VocabularyHelpers;

public final class PhoneLearningDetailClickListener implements View.OnClickListener {
    /**
     * 0 selects back, 1 selects play, and any other value selects the full-screen handoff.
     */
    public final int mode;
    public final PhoneLearningDetailActivity activity;

    public PhoneLearningDetailClickListener(PhoneLearningDetailActivity activity, int modeValue) {
        this.mode = modeValue;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int defaultRequestCode = PhoneLearningDetailActivity.defaultRequestCode;
                PhoneLearningDetailActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // When an inline player exists, the first press only resets it; the screen
                // finishes only when no player is present.
                if (activity.player != null) {
                    activity.resetPlayer();
                } else {
                    activity.finish();
                }
                return;
            }
            case 1: {
                int defaultRequestCode = PhoneLearningDetailActivity.defaultRequestCode;
                PhoneLearningDetailActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View btnPlay = activity.btnPlay;
                if (btnPlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                // The play button is hidden and the spinner shown before PhoneLearningStreamLoader
                // starts on the activity's scope, so the button can't be pressed again meanwhile.
                btnPlay.setVisibility(8);
                View loadingSpinner = activity.loadingSpinner;
                if (loadingSpinner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                    throw null;
                }
                loadingSpinner.setVisibility(0);
                VocabularyHelpers.startCoroutineIn(activity.scope, new PhoneLearningStreamLoader(activity, null));
                return;
            }
            default: {
                PhoneLearningDetailActivity activity = this.activity;
                int defaultRequestCode = PhoneLearningDetailActivity.defaultRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String currentUrl = activity.currentUrl;
                // Without a loaded URL the tap does nothing.
                if (currentUrl != null) {
                    activity.playPending = true;
                    PlayerView playerView = activity.playerView;
                    if (playerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    // The inline player is detached from its view and dropped, and playPending is
                    // set, before the player screen starts.
                    playerView.setPlayer(null);
                    activity.player = null;
                    Intent intent = new Intent(activity, PlayerActivity.class);
                    intent.putExtra("url", currentUrl);
                    intent.putExtra("title", activity.movieName);
                    intent.putExtra("stream_id", activity.savedPosition);
                    intent.putExtra("stream_type", activity.contentType);
                    intent.putExtra("content_type", "movie");
                    intent.putExtra("content_id", activity.movieId);
                    String jwt = ApiProvider.authToken;
                    intent.putExtra("jwt", ApiProvider.authToken);
                    intent.putExtra("api_base_url", "https://api.streaming.example");
                    intent.putExtra("learning_mode", true);
                    intent.putExtra("learning_movie_id", activity.movieId);
                    intent.putExtra("use_shared_player", true);
                    // The result comes back to this activity under request code 200.
                    activity.startActivityForResult(intent, 200);
                }
                return;
            }
        }
    }
}
