/*
 * Scrub listener for the player's time bar. Starting or moving a scrub shows the time label for
 * the scrub position, and releasing it schedules a delayed UI task.
 */
package app.ui;

import androidx.media3.ui.TimeBar;

import com.pellanor.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerScrubListener implements TimeBar.OnScrubListener {
    public final PlayerActivity player;

    @Override
    public final void onScrubMove(TimeBar timeBar, long j) {
        Intrinsics.checkNotNullParameter(timeBar, "tb");
        PlayerActivity.showTimeLabel(this.player, j);
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long j) {
        Intrinsics.checkNotNullParameter(timeBar, "tb");
        PlayerActivity.showTimeLabel(this.player, j);
    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean z) {
        Intrinsics.checkNotNullParameter(timeBar, "tb");
        PlayerActivity player = this.player;
        // Every pending callback and message on timeHandler is cleared first, so repeated releases
        // leave only one DelayedUiTask(8) waiting. It runs 1500 ms after the last release.
        player.timeHandler.removeCallbacksAndMessages(null);
        player.timeHandler.postDelayed(new DelayedUiTask(8, player), 1500L);
    }

    public PlayerScrubListener(PlayerActivity player) {
        this.player = player;
    }
}
