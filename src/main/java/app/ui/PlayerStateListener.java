/*
 * Translates ExoPlayer callbacks into short status strings and posts each to the MainActivity on
 * its UI thread, paired with a name: "onBackgroundPlayerState" for states and
 * "onBackgroundPlayerError" for errors.
 */
package app.ui;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.pellanor.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerStateListener implements Player.Listener {
    public final ExoPlayer player;
    public final MainActivity activity;

    public PlayerStateListener(ExoPlayer exoPlayer, MainActivity mainActivity) {
        this.player = exoPlayer;
        this.activity = mainActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        String state = "unknown";
        switch (playbackState) {
            case 1:
                state = "idle";
                break;
            case 2:
                state = "buffering";
                break;
            case 3:
                // The ready state is split by playWhenReady; any state outside 1 to 4 stays
                // "unknown".
                state = this.player.getPlayWhenReady() ? "playing" : "paused";
                break;
            case 4:
                state = "ended";
                break;
        }
        this.activity.runOnUiThread(new androidx.emoji2.text.m_2(this.activity, "onBackgroundPlayerState", state, 8));
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Reports under the same state name as above, so the activity receives both kinds of
        // update through one channel.
        this.activity.runOnUiThread(new androidx.emoji2.text.m_2(this.activity, "onBackgroundPlayerState", isPlaying ? "playing" : "paused", 8));
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        String str = "Error: " + error.getMessage();
        // Codes 2001 and 2002 share one fixed message and 1002 has its own; every other code shows
        // the exception message, which reads "Error: null" when it has none.
        if (error.errorCode == 2001 || error.errorCode == 2002) {
            str = "Error de conexion";
        } else if (error.errorCode == 1002) {
            str = "Transmision perdida";
        }
        this.activity.runOnUiThread(new androidx.emoji2.text.m_2(this.activity, "onBackgroundPlayerError", str, 8));
    }
}
