/*
 * A runnable meant to be posted for a view. Mode 0 calls fullScroll on a ScrollView, and any other
 * mode requests focus on the stored view.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

import com.pellanor.app.ProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollOrFocusRunnable implements Runnable {
    public final int mode;
    public final View view;

    public ScrollOrFocusRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        View view = this.view;
        switch (mode) {
            case 0:
                int zeroValue = ProfileActivity.ZERO_VALUE;
                ((ScrollView) view).fullScroll(130);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "$activeTab");
                view.requestFocus();
                return;
        }
    }
}
