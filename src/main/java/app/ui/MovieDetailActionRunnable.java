/*
 * Runs one of three actions on a movie detail activity, chosen by mode. Mode 0 starts the player
 * activity, and mode 1 resizes the horizontal split to a 16:9 height for the player container's
 * width. Any other mode clicks the play button programmatically. Each view it touches is a
 * late-initialized field, and an unset one throws Kotlin's uninitialized-property exception rather
 * than being skipped.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pellanor.app.MovieDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MovieDetailActionRunnable implements Runnable {
    public final MovieDetailActivity activity;
    public final int mode;

    public MovieDetailActionRunnable(MovieDetailActivity movieDetailActivity, int i) {
        this.mode = i;
        this.activity = movieDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MovieDetailActivity activity = this.activity;
                int i = MovieDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.launchPlayerActivity();
                return;
            case 1:
                MovieDetailActivity activity2 = this.activity;
                int i2 = MovieDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                View view = activity2.playerContainer;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                    throw null;
                }
                int width = view.getWidth();
                // A width of 0 means the container has not been laid out yet, so nothing is
                // resized.
                if (width > 0) {
                    // Keep a 16:9 height for the current width
                    int i5 = (int) ((width * 9.0d) / 16);
                    View view2 = activity2.horizontalSplit;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalSplit");
                        throw null;
                    }
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    layoutParams.height = i5;
                    View view3 = activity2.horizontalSplit;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalSplit");
                        throw null;
                    }
                    // Writing the height into the params alone does not relayout the view;
                    // setLayoutParams makes the change take effect.
                    view3.setLayoutParams(layoutParams);
                    return;
                }
                return;
            default:
                MovieDetailActivity activity3 = this.activity;
                View view4 = activity3.playButton;
                if (view4 != null) {
                    // performClick runs the button's own click listener, so this path goes through
                    // the same handler as a user tap.
                    view4.performClick();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
        }
    }
}
