/*
 * Toggles the playback controls each time a finger lifts. A visible overlay is hidden. A hidden
 * one is marked visible, its buttons and progress are refreshed, it fades in, progress polling is
 * posted, the visibility callback gets true, and auto-hide is scheduled.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ControlsTouchListener implements View.OnTouchListener {
    public final PlaybackControls controller;

    public ControlsTouchListener(PlaybackControls playbackControls) {
        this.controller = playbackControls;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PlaybackControls playbackControls = this.controller;
        Intrinsics.checkNotNullParameter(playbackControls, "this$0");
        // Action 1 is MotionEvent.ACTION_UP, so the toggle fires once per tap and not on down or
        // move.
        if (motionEvent.getAction() == 1) {
            if (playbackControls.controlsVisible) {
                playbackControls.hideControls();
            } else {
                playbackControls.controlsVisible = true;
                playbackControls.updateButtons();
                playbackControls.updateProgress();
                View controlsView = playbackControls.controlsView;
                controlsView.setVisibility(0);
                // Alpha starts at 0, so the 200 ms animation fades the overlay in from fully
                // transparent.
                controlsView.setAlpha(0.0f);
                controlsView.animate().alpha(1.0f).setDuration(200L).start();
                playbackControls.handler.post(playbackControls.progressUpdater);
                h2.l_2 visibilityCallback = playbackControls.onVisibilityChanged;
                if (visibilityCallback != null) {
                    visibilityCallback.invoke(Boolean.TRUE);
                }
                playbackControls.scheduleAutoHide();
            }
        }
        // Returning true consumes every event, including the down and move events that change
        // nothing here.
        return true;
    }

}
