/*
 * Dialog button listener whose every branch, the default included, just dismisses the dialog. The
 * action value therefore never changes behaviour.
 */
package app.ui;

import android.content.DialogInterface;

import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.LoginActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int callbackIndex) {
        this.action = callbackIndex;
    }

    /**
     * The button index i is ignored, so any button this listener is attached to closes the dialog.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        switch (action) {
            case 0:
                int liveTvIndex = LiveTvActivity.defaultIndex;
                dialogInterface.dismiss();
                return;
            case 1:
                int loginFlag = LoginActivity.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
