/*
 * Deferred UI step for PlayerActivity, run as a Runnable, where the kind chosen at construction
 * selects one action on the player screen. Most kinds hide an overlay view or reset the controller
 * auto-hide delay, while kind 7 chooses between the next episode and leaving the player. Every
 * branch reads the activity's fields when the task runs, not when it is built. A view that is null
 * at that moment is skipped instead of causing a failure.
 */
package app.ui;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.pellanor.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedUiTask implements Runnable {
    /**
     * Kinds map to actions like this: 0 and 4 reset the controller timeout; 1, 5 and 9 hide
     * titleView; 2, 6 and every kind above 9 hide audioMenu; 3 hides downloadButton; 7 continues
     * or exits playback; 8 hides timeLabel.
     */
    public final int kind;
    public final PlayerActivity activity;

    public DelayedUiTask(int i, PlayerActivity playerActivity) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = PlayerActivity.DEFAULT_FLAGS;
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                PlayerView playerView = playerActivity.playerView;
                // A null playerView makes the task a no-op rather than throwing.
                if (playerView != null) {
                    // After this call, shown controls hide themselves after 5000 ms (5 s) without
                    // interaction.
                    playerView.setControllerShowTimeoutMs(5000);
                    return;
                }
                return;
            case 1:
                int i2 = PlayerActivity.DEFAULT_FLAGS;
                PlayerActivity playerActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity2, "this$0");
                View view = playerActivity2.titleView;
                if (view != null) {
                    // 8 is View.GONE, so the title stops taking layout space as well as
                    // disappearing.
                    view.setVisibility(8);
                    return;
                }
                return;
            case 2:
                int i3 = PlayerActivity.DEFAULT_FLAGS;
                PlayerActivity playerActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity3, "this$0");
                View view2 = playerActivity3.audioMenu;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return;
                }
                return;
            case 3:
                int i4 = PlayerActivity.DEFAULT_FLAGS;
                PlayerActivity playerActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity4, "this$0");
                View view3 = playerActivity4.downloadButton;
                if (view3 != null) {
                    view3.setVisibility(8);
                    return;
                }
                return;
            case 4:
                int i5 = PlayerActivity.DEFAULT_FLAGS;
                PlayerActivity playerActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity5, "this$0");
                PlayerView playerView2 = playerActivity5.playerView;
                if (playerView2 != null) {
                    playerView2.setControllerShowTimeoutMs(5000);
                    return;
                }
                return;
            case 5:
                int i6 = PlayerActivity.DEFAULT_FLAGS;
                PlayerActivity playerActivity6 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity6, "this$0");
                View view4 = playerActivity6.titleView;
                if (view4 != null) {
                    view4.setVisibility(8);
                    return;
                }
                return;
            case 6:
                int i7 = PlayerActivity.DEFAULT_FLAGS;
                PlayerActivity playerActivity7 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity7, "this$0");
                View view5 = playerActivity7.audioMenu;
                if (view5 != null) {
                    view5.setVisibility(8);
                    return;
                }
                return;
            case 7:
                PlayerActivity playerActivity8 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity8, "this$0");
                int i8 = PlayerActivity.DEFAULT_FLAGS;
                // The next episode plays only when one exists and pickerDismissed is false. If
                // either check fails, for example on the last episode, the player is exited
                // instead.
                if (playerActivity8.hasNextEpisode() && !playerActivity8.pickerDismissed) {
                    playerActivity8.playNextEpisode();
                    return;
                } else {
                    playerActivity8.exitPlayer();
                    return;
                }
            case 8:
                PlayerActivity playerActivity9 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity9, "this$0");
                // Kind 8 is the only kind that touches timeLabel.
                View view6 = playerActivity9.timeLabel;
                if (view6 != null) {
                    view6.setVisibility(8);
                    return;
                }
                return;
            case 9:
                PlayerActivity playerActivity10 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity10, "this$0");
                View view7 = playerActivity10.titleView;
                if (view7 != null) {
                    view7.setVisibility(8);
                    return;
                }
                return;
            default:
                PlayerActivity playerActivity11 = this.activity;
                Intrinsics.checkNotNullParameter(playerActivity11, "this$0");
                View view8 = playerActivity11.audioMenu;
                if (view8 != null) {
                    view8.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
