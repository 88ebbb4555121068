/*
 * Places a text bubble above the player's time bar, centred on the horizontal spot that matches a
 * given playback position.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.R;

import com.pellanor.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressBubbleRunnable implements Runnable {
    public final PlayerActivity activity;
    public final TextView bubble;
    public final DefaultTimeBar timeBar;
    public final long position;

    public ProgressBubbleRunnable(DefaultTimeBar defaultTimeBar, PlayerActivity playerActivity, long j, TextView textView) {
        this.timeBar = defaultTimeBar;
        this.activity = playerActivity;
        this.position = j;
        this.bubble = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = PlayerActivity.DEFAULT_FLAGS;
        DefaultTimeBar timeBar = this.timeBar;
        Intrinsics.checkNotNullParameter(timeBar, "$bar");
        PlayerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        TextView bubble = this.bubble;
        Intrinsics.checkNotNullParameter(bubble, "$bubble");
        Player player = activity.exoPlayer;
        // Without a player, the duration defaults to 1. A zero or negative duration, which Player
        // reports when the duration is unknown, leaves the bubble where it is.
        long j = player != null ? player.getDuration() : 1L;
        if (j > 0) {
            // Horizontal position of the given time on the bar, inside its padding
            float fraction = (float) this.position / j;
            int paddingLeft = timeBar.getPaddingLeft();
            int paddingRight = timeBar.getPaddingRight();
            // For example, width 1000 with paddings of 20 and 20, at position 30000 of 120000 ms,
            // gives fraction 0.25 and x = 20 + 960 × 0.25 = 260.
            int x = paddingLeft + (int) ((timeBar.getWidth() - paddingLeft - paddingRight) * fraction);
            int[] iArr = new int[2];
            int[] iArr2 = new int[2];
            timeBar.getLocationInWindow(iArr);
            View view = activity.playerView;
            View controller = view != null ? view.findViewById(R.id.exo_controller) : null;
            if (controller != null) {
                controller.getLocationInWindow(iArr2);
            }
            // Bar coordinates are made relative to the controller view. If that view is not found,
            // iArr2 stays at 0,0 and plain window coordinates are used.
            int i2 = (iArr[0] - iArr2[0]) + x;
            int i3 = iArr[1] - iArr2[1];
            // measure(0, 0) passes unspecified specs, so the bubble reports its natural size even
            // before it has been laid out.
            bubble.measure(0, 0);
            int measuredWidth = bubble.getMeasuredWidth();
            int measuredHeight = bubble.getMeasuredHeight();
            bubble.setTranslationX(i2 - (measuredWidth / 2));
            // This places the bubble's bottom 12 px above the bar's top edge.
            bubble.setTranslationY((i3 - measuredHeight) - 12);
        }
    }
}
