/*
 * Runnable posted by the series detail screen, where mode picks one of three jobs. Mode 0 sizes
 * the horizontal split from the player container's width. Mode 1 runs the activity's pending
 * update. Any other mode clicks the play button. Each branch throws the Kotlin late-init error if
 * a view it needs is still null.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pellanor.app.SeriesDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesDetailRunnable implements Runnable {
    public final int mode;
    public final SeriesDetailActivity activity;

    public SeriesDetailRunnable(SeriesDetailActivity seriesDetailActivity, int mode) {
        this.mode = mode;
        this.activity = seriesDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        SeriesDetailActivity seriesDetailActivity = this.activity;
        switch (mode) {
            case 0:
                int layoutIndex = SeriesDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
                View playerContainer = seriesDetailActivity.playerContainer;
                if (playerContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                    throw null;
                }
                int width = playerContainer.getWidth();
                // A zero width, as before the container has been laid out, leaves the split's
                // height unchanged.
                if (width > 0) {
                    // Size the split to a 16:9 ratio of the player width
                    int height = (int) ((width * 9.0d) / 16.0d);
                    View horizontalSplit = seriesDetailActivity.horizontalSplit;
                    if (horizontalSplit == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalSplit");
                        throw null;
                    }
                    ViewGroup.LayoutParams layoutParams = horizontalSplit.getLayoutParams();
                    // The params object is changed in place and then set back on the view, so the
                    // view is laid out again with the new height.
                    layoutParams.height = height;
                    View splitView = seriesDetailActivity.horizontalSplit;
                    if (splitView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalSplit");
                        throw null;
                    }
                    splitView.setLayoutParams(layoutParams);
                    return;
                }
                return;
            case 1:
                int updateIndex = SeriesDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
                seriesDetailActivity.runPendingUpdate();
                return;
            default:
                View btnPlay = seriesDetailActivity.btnPlay;
                if (btnPlay != null) {
                    // performClick runs the button's own click listener, so this path acts like a
                    // tap on the play button.
                    btnPlay.performClick();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
        }
    }
}
