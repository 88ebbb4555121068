/*
 * Runs one live TV screen task chosen by action. It can fade out the channel info overlay, switch
 * list view to fullscreen, hide the side panel or the on-screen display, retry the current
 * channel, or show the bandwidth estimate. Action 0 reposts itself on the activity's main handler
 * every 500 ms, so it keeps running until it is removed from that handler. The other actions run
 * once per post.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.models.Channel;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class LiveTvTask implements Runnable {
    public final LiveTvActivity activity;
    public final int action;

    public LiveTvTask(LiveTvActivity liveTvActivity, int action) {
        this.activity = liveTvActivity;
        this.action = action;
    }

    @Override
    public final void run() {

        // Actions 0 to 4 have cases; any other value takes the default overlay fade.
        switch (this.action) {
            default: {
                View view = this.activity.channelInfoOverlay;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelInfoOverlay");
                    throw null;
                }
                // Fades the overlay out over 300 ms, then runs a LiveTvUiUpdater with action 4
                // once the animation ends.
                ViewPropertyAnimator viewPropertyAnimator = view.animate().alpha(0.0f).setDuration(300L);
                LiveTvUiUpdater liveTvUiUpdater = new LiveTvUiUpdater(this.activity, 4);
                viewPropertyAnimator.withEndAction(liveTvUiUpdater).start();
                return;
            }
            case 4: {
                // Switches only when the screen is in LISTA; in any other mode this task does
                // nothing.
                if (this.activity.viewMode != ScreenMode.LISTA) return;
                this.activity.setViewMode(ScreenMode.FULLSCREEN);
                return;
            }
            case 3: {
                int defaultIndex = LiveTvActivity.defaultIndex;
                this.activity.hideSidePanel();
                return;
            }
            case 2: {
                int defaultIndex = LiveTvActivity.defaultIndex;
                this.activity.hideOsd();
                return;
            }
            case 1: {
                Channel channel = this.activity.currentChannel;
                if (channel == null) return;
                LiveTvActivity liveTvActivity = this.activity;
                // Each retry increments channelRetries before playChannel restarts the same
                // channel; with no current channel there is no retry and no count.
                liveTvActivity.channelRetries = liveTvActivity.channelRetries + 1;
                this.activity.playChannel(channel);
                return;
            }
            // Case 0 has no body and falls through to the bandwidth display after the switch.
            case 0: 
        }
        // Show the current bandwidth estimate and poll again every 500 ms.
        DefaultBandwidthMeter defaultBandwidthMeter = this.activity.bandwidthMeter;
        // A missing meter reads as 0, which shows the connecting text.
        long bitrate = defaultBandwidthMeter != null ? defaultBandwidthMeter.getBitrateEstimate() : 0L;
        if (bitrate > 0L) {
            TextView textView = this.activity.loadingText;
            if (textView != null) {
                // Converts bits per second to megabits, so 3,240,000 shows as 3.2 Mb/s, with the
                // default locale's decimal separator.
                Object[] args = new Object[]{Double.valueOf((double)bitrate / 1000000.0)};
                String text = String.format("%.1f Mb/s", Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(text, "format(...)");
                textView.setText((CharSequence)text);
            }
        } else {
            TextView textView = this.activity.loadingText;
            if (textView != null) {
                textView.setText((CharSequence)"Conectando...");
            }
        }
        // Posted after both branches, so polling goes on whether or not a bitrate was available.
        this.activity.mainHandler.postDelayed(this, 500L);
    }
}
