/*
 * The overlay is built once in the constructor and added to the PlayerView in its hidden state.
 * Each of the four glyph buttons gets a PlaybackControlListener holding this object and the
 * button's index. All timing runs on one main-looper handler: progressUpdater refreshes the bar by
 * re-posting itself, and autoHide calls hideControls. hideControls cancels both callbacks, fades
 * the overlay and reports false to onVisibilityChanged.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.util.Locale;

/**
 * Touch controls over a PlayerView whose own controller is off: rewind, play/pause and forward by seekStepMs, a
 * progress bar with times and a close button, shown by ControlsTouchListener and hidden after 3 s. playerProvider
 * gives the player (the view's own when null); onVisibilityChanged hears true/false as they show and hide.
 */
public final class PlaybackControls {
    /**
     * Because this handler uses the main looper, both runnables touch views on the UI thread,
     * whichever thread posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final h2.l_2 onVisibilityChanged;
    public final h2.a playerProvider;
    public final long seekStepMs = 10000L;
    public final LinearLayout controlsView;
    public boolean controlsVisible;
    private final TextView playPause;
    private final ProgressBar progress;
    private final TextView timeText;
    /**
     * Re-posts itself every 500 ms, so the bar keeps refreshing until hideControls removes it from
     * the handler.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 500L);
        }
    };
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public PlaybackControls(Context context, final PlayerView playerView, h2.a playerProvider, h2.l_2 onVisibilityChanged) {
        this.onVisibilityChanged = onVisibilityChanged;
        // With no provider given, the player is read from the view on every call, so a player set
        // on the view later is still found.
        this.playerProvider = playerProvider != null ? playerProvider : new h2.a() {
            @Override
            public Object a() {
                return playerView.getPlayer();
            }
        };
        controlsView = new LinearLayout(context);
        controlsView.setOrientation(LinearLayout.VERTICAL);
        controlsView.setGravity(Gravity.CENTER);
        // 0x88000000 is black at about 53% opacity, which dims the video behind the controls.
        controlsView.setBackgroundColor(0x88000000);
        controlsView.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        String[] glyphs = {"⏪", "▶", "⏩", "✕"};
        TextView[] views = new TextView[4];
        for (int i = 0; i < 4; i++) {
            views[i] = new TextView(context);
            views[i].setText(glyphs[i]);
            views[i].setTextColor(Color.WHITE);
            views[i].setTextSize(28f);
            views[i].setPadding(32, 16, 32, 16);
            // Each listener gets the button's index, which is the same as the button's position in
            // glyphs.
            views[i].setOnClickListener(new PlaybackControlListener(this, i));
            buttons.addView(views[i]);
        }
        // Only the play/pause view is kept, because only its glyph changes with the player's
        // state.
        playPause = views[1];
        controlsView.addView(buttons);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a max of 1000, updateProgress scales the position to per-mille steps.
        progress.setMax(1000);
        controlsView.addView(progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        controlsView.addView(timeText);
        playerView.addView(controlsView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private Player player() {
        return (Player) playerProvider.a();
    }

    public final void updatePlayPause() {
        Player player = player();
        playPause.setText(player != null && player.isPlaying() ? "⏸" : "▶");
    }

    public final void updateButtons() {
        updatePlayPause();
    }

    /** Bar and "m:ss / m:ss" from the player's position and duration. */
    public final void updateProgress() {
        Player player = player();
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // The position is multiplied by 1000 before dividing by the duration: 90000 ms into 600000
        // ms gives 150 of 1000. A duration not above 0, such as an unknown one, gives 0 and
        // "--:--".
        progress.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        timeText.setText(time(position) + " / " + (duration > 0 ? time(duration) : "--:--"));
    }

    private static String time(long ms) {
        long s = ms / 1000;
        // Counts whole seconds, and minutes are not capped at 60: 3725000 ms gives "62:05".
        return String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60);
    }

    public final void scheduleAutoHide() {
        // Posting does not cancel an earlier post, so resetHideTimer removes the old one first and
        // only the latest timer fires.
        handler.postDelayed(autoHide, 3000L);
    }

    public final void resetHideTimer() {
        handler.removeCallbacks(autoHide);
        scheduleAutoHide();
    }

    public final void hideControls() {
        controlsVisible = false;
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(autoHide);
        // The end action checks controlsVisible again, so showing the controls during the 200 ms
        // fade keeps the view from being set to GONE.
        controlsView.animate().alpha(0f).setDuration(200L).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!controlsVisible) {
                    controlsView.setVisibility(View.GONE);
                }
            }
        }).start();
        if (onVisibilityChanged != null) {
            onVisibilityChanged.invoke(Boolean.FALSE);
        }
    }

    public final void hide() {
        hideControls();
    }
}
