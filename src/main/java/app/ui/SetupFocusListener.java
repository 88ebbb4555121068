/*
 * Lets focus between two setup options decide tvMode. Mode 0 sets tvMode when its view gains
 * focus, and any other mode clears it. Both then call updateOptionSelection to redraw the options.
 * Losing focus changes nothing, so the last option to gain focus sets the mode.
 */
package app.ui;

import android.view.View;

import com.pellanor.app.SetupActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SetupFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final SetupActivity activity;

    public SetupFocusListener(SetupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        SetupActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int defaultFlag = SetupActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    activity.tvMode = true;
                    // The redraw comes after the flag changes so the highlight matches the new
                    // mode.
                    activity.updateOptionSelection();
                }
                return;
            }
            default: {
                int defaultFlag = SetupActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    activity.tvMode = false;
                    activity.updateOptionSelection();
                }
                return;
            }
        }
    }
}
