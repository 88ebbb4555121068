/*
 * Runnable that the YouTube learning player posts with a string payload. Mode 0 runs the payload
 * as JavaScript in the player's WebView. Any other mode shows the payload as an error in the title
 * view and hides the loading spinner. Both branches need the activity's views to be set, and
 * otherwise throw the Kotlin late-init error.
 */
package app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellanor.app.YoutubeLearningPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class YoutubeLearningRunnable implements Runnable {
    public final int mode;
    public final YoutubeLearningPlayerActivity activity;
    public final String payload;

    public YoutubeLearningRunnable(YoutubeLearningPlayerActivity youtubeLearningPlayerActivity, String payload, int mode) {
        this.mode = mode;
        this.activity = youtubeLearningPlayerActivity;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String payload = this.payload;
        YoutubeLearningPlayerActivity youtubeLearningPlayerActivity = this.activity;
        switch (mode) {
            case 0:
                int zeroOffset = YoutubeLearningPlayerActivity.ZERO_OFFSET;
                Intrinsics.checkNotNullParameter(youtubeLearningPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(payload, "$expression");
                WebView webView = youtubeLearningPlayerActivity.webView;
                if (webView != null) {
                    // WebView calls such as evaluateJavascript belong on the thread that owns the
                    // view. Passing a null callback drops any result the script produces.
                    webView.evaluateJavascript(payload, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(youtubeLearningPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(payload, "$arg");
                TextView titleText = youtubeLearningPlayerActivity.titleText;
                if (titleText != null) {
                    // The payload is appended after a fixed prefix. For example, payload 5 gives
                    // the text YouTube error: 5.
                    titleText.setText("YouTube error: ".concat(payload));
                    View titleView = youtubeLearningPlayerActivity.titleText;
                    if (titleView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("titleText");
                        throw null;
                    }
                    // The title is made visible and the spinner is removed from the layout
                    // together, so the error message replaces the loading state.
                    titleView.setVisibility(0);
                    View loadingSpinner = youtubeLearningPlayerActivity.loadingSpinner;
                    if (loadingSpinner != null) {
                        loadingSpinner.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("titleText");
                throw null;
        }
    }
}
