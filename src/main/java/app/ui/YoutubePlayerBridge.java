/*
 * Receives calls from the web page's script through JavascriptInterface methods and passes each
 * event to the YoutubeLearningPlayerActivity by posting a runnable on its mainHandler. Time and
 * state arrive as strings and are parsed first. A value that does not parse is dropped and nothing
 * is posted.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import com.pellanor.app.YoutubeLearningPlayerActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class YoutubePlayerBridge {
    public final YoutubeLearningPlayerActivity activity;

    public YoutubePlayerBridge(YoutubeLearningPlayerActivity youtubeLearningPlayerActivity) {
        this.activity = youtubeLearningPlayerActivity;
    }

    @JavascriptInterface
    public final void onCurrentTime(String arg) {
        Intrinsics.checkNotNullParameter(arg, "arg");
        Float seconds = null;
        try {
            // toFloatOrNull screens the text first, so parseFloat only runs on input already known
            // to parse.
            Float parsed = kotlin.text.StringsKt.toFloatOrNull(arg);
            if (parsed != null) {
                seconds = Float.parseFloat(arg);
            }
        } catch (NumberFormatException ignored) {
        }
        if (seconds != null) {
            float floatValue = seconds;
            YoutubeLearningPlayerActivity youtubeLearningPlayerActivity = this.activity;
            // Callbacks arrive off the UI thread, so work is posted to the main handler.
            youtubeLearningPlayerActivity.mainHandler.post(new VolumeRunnable(youtubeLearningPlayerActivity, floatValue, 1));
        }
    }

    @JavascriptInterface
    public final void onError(String arg) {
        Intrinsics.checkNotNullParameter(arg, "arg");
        YoutubeLearningPlayerActivity youtubeLearningPlayerActivity = this.activity;
        youtubeLearningPlayerActivity.mainHandler.post(new YoutubeLearningRunnable(youtubeLearningPlayerActivity, arg, 1));
    }

    @JavascriptInterface
    public final void onReady(String arg) {
        Intrinsics.checkNotNullParameter(arg, "arg");
        YoutubeLearningPlayerActivity youtubeLearningPlayerActivity = this.activity;
        youtubeLearningPlayerActivity.mainHandler.post(new androidx.activity.b_2(21, youtubeLearningPlayerActivity));
    }

    @JavascriptInterface
    public final void onState(String arg) {
        Intrinsics.checkNotNullParameter(arg, "arg");
        Integer state = StringsKt.toIntOrNull(arg);
        if (state != null) {
            int intValue = state;
            YoutubeLearningPlayerActivity youtubeLearningPlayerActivity = this.activity;
            youtubeLearningPlayerActivity.mainHandler.post(new s.n_2(intValue, 3, youtubeLearningPlayerActivity));
        }
    }
}
