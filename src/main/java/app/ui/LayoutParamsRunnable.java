/*
 * Captures a size and position for MainActivity's playerView and applies them when run, so the
 * resize can be posted to run later. run builds new FrameLayout params from width and height, sets
 * the left and top margins, and replaces the view's params. If playerView is null at that moment,
 * nothing happens.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.pellanor.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutParamsRunnable implements Runnable {
    public final MainActivity activity;
    public final int leftMargin;
    public final int topMargin;
    public final int width;
    public final int height;

    public LayoutParamsRunnable(MainActivity mainActivity, int width, int height, int leftMargin, int topMargin) {
        this.activity = mainActivity;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        View view = mainActivity.playerView;
        if (view != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, this.height);
            layoutParams.leftMargin = this.leftMargin;
            layoutParams.topMargin = this.topMargin;
            view.setLayoutParams(layoutParams);
        }
    }
}
