/*
 * Reads the stored token from the activity's WebView page and passes it to a TokenCallback,
 * together with the stream's url, title, type and the two numeric values, and that callback
 * carries the playback work on. Because it is a Runnable, it can be posted to the UI thread, where
 * WebView calls must run. If the activity has no WebView at that moment, run does nothing.
 */
package app.ui;

import android.webkit.WebView;

import com.pellanor.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayStreamRunnable implements Runnable {

    public final MainActivity activity;

    public final WebTokenHost host;

    public final String title;

    public final String streamType;

    public final String url;

    /**
     * Carried unchanged to TokenCallback along with grpcResourceId; this class does not read
     * either value itself.
     */
    public final long loggerIndex;

    public final int grpcResourceId;

    public PlayStreamRunnable(MainActivity activity, WebTokenHost host, String url, String title, int grpcResourceId, String streamType, long loggerIndex) {
        this.activity = activity;
        this.host = host;
        this.url = url;
        this.title = title;
        this.grpcResourceId = grpcResourceId;
        this.streamType = streamType;
        this.loggerIndex = loggerIndex;
    }

    @Override
    public final void run() {
        int grpcResourceId = this.grpcResourceId;
        long loggerIndex = this.loggerIndex;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        WebTokenHost host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$1");
        String url = this.url;
        Intrinsics.checkNotNullParameter(url, "$url");
        String title = this.title;
        Intrinsics.checkNotNullParameter(title, "$title");
        String streamType = this.streamType;
        Intrinsics.checkNotNullParameter(streamType, "$streamType");
        WebView webView = activity.webView;
        if (webView != null) {
            // evaluateJavascript answers asynchronously, and the callback gets the localStorage
            // value as a JSON-encoded string, so a missing item arrives as the text null.
            webView.evaluateJavascript("localStorage.getItem('pellanor_token')", new TokenCallback(host, url, title, grpcResourceId, streamType, loggerIndex));
        }
    }
}
