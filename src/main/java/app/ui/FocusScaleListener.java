/*
 * Grows the stored LinearLayout to 106% while it has focus and returns it to 100% when focus is
 * lost, animating over 120 ms.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.pellanor.app.LearningHubActivity;
import com.pellanor.app.LearningYoutubeHubActivity;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final LinearLayout view;
    public final int mode;

    public FocusScaleListener(LinearLayout linearLayout, int mode) {
        this.mode = mode;
        this.view = linearLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scaleY;
        long duration;
        float scaleX;
        // Both branches produce the same scale and duration; they differ only in which activity's
        // static field they read.
        switch (mode) {
            case 0: {
                int defaultValue = LearningHubActivity.defaultInt;
                scaleX = hasFocus ? 1.06f : 1.0f;
                scaleY = hasFocus ? 1.06f : 1.0f;
                duration = 120L;
                break;
            }
            default: {
                int defaultValue = LearningYoutubeHubActivity.defaultIndex;
                scaleX = hasFocus ? 1.06f : 1.0f;
                scaleY = hasFocus ? 1.06f : 1.0f;
                duration = 120L;
            }
        }
        // The stored layout is animated, not the view argument, so a listener attached to another
        // view still scales this layout.
        this.view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();
    }
}
