/*
 * Handles a dialog button on the splash screen by starting the splash countdown unless showDialog
 * is set; the which argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.pellanor.app.SplashActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int action;
    public final boolean showDialog;

    public DialogClickListener(boolean showDialog, SplashActivity splashActivity, int action) {
        this.showDialog = showDialog;
        this.activity = splashActivity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        // Action 0 and every other action behave alike: a true showDialog returns with no effect,
        // and otherwise scheduleCountdown runs once.
        switch (this.action) {
            case 0: {
                if (this.showDialog) return;

                int defaultFlag = SplashActivity.DEFAULT_FLAG;
                this.activity.scheduleCountdown();
                return;
            }
            default:
                if (this.showDialog) return;

        }

        int defaultFlag = SplashActivity.DEFAULT_FLAG;
        this.activity.scheduleCountdown();
    }
}
