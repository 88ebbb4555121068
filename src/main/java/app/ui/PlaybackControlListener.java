/*
 * Handles the on-screen transport buttons of PlaybackControls: rewind, play/pause, fast-forward
 * and hide, chosen by the id given at construction. Each button acts on the player obtained from
 * controls.playerProvider, refreshes the matching display through controls and restarts the
 * auto-hide timer. If that player is null, the button only restarts the timer, and hide never
 * touches the timer.
 */
package app.ui;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackControlListener implements View.OnClickListener {

    public final int id;

    public final PlaybackControls controls;

    public PlaybackControlListener(PlaybackControls controls, int id) {
        this.id = id;
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        int i = this.id;
        PlaybackControls controls = this.controls;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(controls, "this$0");
                Player player = (ExoPlayer) controls.playerProvider.a();
                if (player != null) {
                    // Steps back by controls.seekStepMs and clamps at the start: at 4000 ms with a
                    // 10000 ms step the target is -6000, so seekTo(0) is used.
                    long currentPosition = player.getCurrentPosition() - controls.seekStepMs;
                    if (currentPosition < 0) {
                        currentPosition = 0;
                    }
                    player.seekTo(currentPosition);
                    controls.updateProgress();
                }
                controls.resetHideTimer();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(controls, "this$0");
                Player playPausePlayer = (ExoPlayer) controls.playerProvider.a();
                if (playPausePlayer != null) {
                    // Toggles on isPlaying, which is false while buffering even when playback was
                    // requested, so a press during buffering calls play again instead of pausing.
                    if (playPausePlayer.isPlaying()) {
                        playPausePlayer.pause();
                    } else {
                        playPausePlayer.play();
                    }
                    controls.updatePlayPause();
                }
                controls.resetHideTimer();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(controls, "this$0");
                Player forwardPlayer = (ExoPlayer) controls.playerProvider.a();
                if (forwardPlayer != null) {
                    long duration = forwardPlayer.getDuration();
                    long target = forwardPlayer.getCurrentPosition() + controls.seekStepMs;
                    // Clamps only when the duration is positive, and an unknown duration
                    // (negative) leaves the target as computed. Example: duration 60000, position
                    // 55000 and step 10000 give 65000, which is clamped to 60000.
                    if (duration > 0 && target > duration) {
                        target = duration;
                    }
                    forwardPlayer.seekTo(target);
                    controls.updateProgress();
                }
                controls.resetHideTimer();
                return;
            default:
                Intrinsics.checkNotNullParameter(controls, "this$0");
                // Hides at once and skips resetHideTimer, so nothing restarts the auto-hide
                // countdown.
                controls.hide();
                return;
        }
    }
}
