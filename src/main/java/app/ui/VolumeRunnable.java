/*
 * Applies a posted float value to one of two players, depending on kind: as a clamped volume on
 * MainActivity, or as a playback position on the learning player activity.
 */
package app.ui;

import android.app.Activity;

import androidx.media3.common.Player;

import com.pellanor.app.MainActivity;
import com.pellanor.app.YoutubeLearningPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 fija el volumen del reproductor de MainActivity (entre 0 y 1);
 * el resto actualiza la posición del reproductor de aprendizaje.
 */
public final class VolumeRunnable implements Runnable {

    public final int kind;
    public final Activity activity;
    /**
     * For kinds other than 0 this value is used as the playback position, stored and passed to the
     * seek bar.
     */
    public final float volume;

    public VolumeRunnable(Activity activity, float volume, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.volume = volume;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                float f = this.volume;
                Player player = mainActivity.player;
                // With no player yet, the value is dropped.
                if (player != null) {
                    // Values are clamped into the range 0 to 1, so 1.4 becomes 1.0 and -0.2
                    // becomes 0.0.
                    if (f < 0.0f) {
                        f = 0.0f;
                    } else if (f > 1.0f) {
                        f = 1.0f;
                    }
                    player.setVolume(f);
                    return;
                }
                return;
            default:
                YoutubeLearningPlayerActivity youtubeLearningPlayerActivity = (YoutubeLearningPlayerActivity) this.activity;
                Intrinsics.checkNotNullParameter(youtubeLearningPlayerActivity, "this$0");
                // The suppression flag is cleared only once no seek is pending; while a seek is
                // pending, the incoming position is not stored and the seek bar is left alone.
                if (youtubeLearningPlayerActivity.subsSuppressed && !youtubeLearningPlayerActivity.seekPending) {
                    youtubeLearningPlayerActivity.subsSuppressed = false;
                }
                if (!youtubeLearningPlayerActivity.subsSuppressed) {
                    youtubeLearningPlayerActivity.position = this.volume;
                    youtubeLearningPlayerActivity.updateSeekBar(this.volume);
                }
                // Subtitles refresh on every run using the stored position, which stays the old
                // one while updates are suppressed.
                youtubeLearningPlayerActivity.updateSubtitles(youtubeLearningPlayerActivity.position);
                return;
        }
    }
}
