/*
 * Delayed actions for the learning player activity, chosen by kind. Kind 0 launches a
 * DelayedSaveTask in the activity's coroutine scope with the current video id and subOffsetMs.
 * Kind 1 hides the hint text, and kind 2 or any other value hides the seek overlay.
 */
package app.ui;

import android.view.View;

import com.pellanor.app.YoutubeLearningPlayerActivity;

import coroutines.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerHintRunnable implements Runnable {

    public final int kind;

    public final YoutubeLearningPlayerActivity activity;

    public PlayerHintRunnable(YoutubeLearningPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                YoutubeLearningPlayerActivity activity = this.activity;
                int itemId = activity.videoId;
                // subOffsetMs is cast to int before it is passed on.
                int position = (int) activity.subOffsetMs;
                // Ids of 0 or below launch nothing.
                if (itemId > 0) {
                    DelayedSaveTask task = new DelayedSaveTask(itemId, position, null);
                    CoroutineLauncher.launch(this.activity.scope, task);
                    return;
                }
                return;
            case 1:
                View hint = this.activity.hintText;
                if (hint != null) {
                    // 8 is View.GONE, so the hint also stops taking up layout space.
                    hint.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("hintText");
                    throw null;
                }
            default:
                View overlay = this.activity.seekOverlay;
                if (overlay != null) {
                    // Also View.GONE; a seekOverlay that was never set throws the
                    // uninitialized-property exception.
                    overlay.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("seekOverlay");
                    throw null;
                }
        }
    }
}
