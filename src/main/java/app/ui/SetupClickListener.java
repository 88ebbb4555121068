/*
 * Click listener for the setup screen. Kinds 0 and 1 set tvMode to true or false and then call
 * updateOptionSelection; any other kind calls saveModeAndNavigate.
 */
package app.ui;

import android.view.View;

import com.pellanor.app.SetupActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SetupClickListener implements View.OnClickListener {
    /**
     * 0 picks tvMode true, 1 picks false, and any other value saves and moves on.
     */
    public final int kind;
    public final SetupActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SetupActivity setupActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = SetupActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(setupActivity, "this$0");
                setupActivity.tvMode = true;
                setupActivity.updateOptionSelection();
                return;

            case 1:
                int i3 = SetupActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(setupActivity, "this$0");
                setupActivity.tvMode = false;
                setupActivity.updateOptionSelection();
                return;

            default:
                int i4 = SetupActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(setupActivity, "this$0");
                setupActivity.saveModeAndNavigate();
        }
    }

    public SetupClickListener(SetupActivity setupActivity, int i) {
        this.kind = i;
        this.activity = setupActivity;
    }
}
