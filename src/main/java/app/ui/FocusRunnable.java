/*
 * Requests focus on the stored LinearLayout when run, so a caller can post the request to a view's
 * queue instead of focusing at once. The mode field picks a switch branch, and every branch makes
 * that same call.
 */
package app.ui;

import android.widget.LinearLayout;

public final class FocusRunnable implements Runnable {
    public final int mode;

    public final LinearLayout view;

    public FocusRunnable(LinearLayout linearLayout, int i) {
        this.mode = i;
        this.view = linearLayout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LinearLayout linearLayout = this.view;
                linearLayout.requestFocus();
                break;
            default:
                LinearLayout linearLayout2 = this.view;
                linearLayout2.requestFocus();
                break;
        }
    }
}
