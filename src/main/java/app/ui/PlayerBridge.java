/*
 * Exposes the MainActivity player to JavaScript in the WebView, and each @JavascriptInterface
 * method can be called from the page. The WebView calls these methods off the UI thread, so work
 * on the player or views is posted with runOnUiThread. Plain flags and the key queue are read or
 * written directly, and the queue only under its own lock. The page drives playback with play,
 * stop, bounds and volume calls, and reads state back through getCurrentPosition, getDebugInfo and
 * pollKeys.
 */
package app.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.media3.common.Player;

import com.pellanor.app.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import network.ApiProvider;
import tasks.PlayUrlTask;

public final class PlayerBridge {

    public final MainActivity activity;

    public PlayerBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final long getCurrentPosition() {
        Player player = this.activity.player;
        if (player != null) {
            // The player answers on its own (the UI) thread only, so the page's call waits for it there.
            java.util.concurrent.FutureTask<Long> position = new java.util.concurrent.FutureTask<>(player::getCurrentPosition);
            this.activity.runOnUiThread(position);
            try {
                // get blocks the JavaScript caller until the UI thread has run the task, and any
                // failure, interruption included, is reported as position 0.
                return position.get();
            } catch (Exception e) {
                return 0L;
            }
        }
        return 0L;
    }

    @JavascriptInterface
    public final String getDebugInfo() {
        int size;
        // "fs" reports dpadCaptureEnabled, the value the page last passed to setFullscreen.
        boolean isFullscreen = this.activity.dpadCaptureEnabled;
        String lastKey = this.activity.lastKeyEvent;
        
        // Reads the size under the same lock that pollKeys holds while draining, so q never shows
        // a half-cleared queue. Example with two queued keys and a null last key:
        // {"fs":true,"key":"null","q":2,"total":5}.
        synchronized (this.activity.pendingKeys) {
            size = this.activity.pendingKeys.size();
        }
        int total = this.activity.pendingKeyCount;
        
        return "{\"fs\":" + isFullscreen + ",\"key\":\"" + lastKey + "\",\"q\":" + size + ",\"total\":" + total + "}";
    }

    @JavascriptInterface
    public final int getVersionCode() {
        return 2;
    }

    @JavascriptInterface
    public final boolean isAvailable() {
        return true;
    }

    @JavascriptInterface
    public final void play(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        MainActivity mainActivity = this.activity;
        // Once finishOnResume is set, play calls are dropped instead of posted.
        if (mainActivity.finishOnResume) {
            return;
        }
        mainActivity.runOnUiThread(new PlayUrlTask(mainActivity, 9, url));
    }

    @JavascriptInterface
    public final String pollKeys() {
        synchronized (this.activity.pendingKeys) {
            if (this.activity.pendingKeys.isEmpty()) {
                return "[]";
            }
            // Joins every queued key with commas inside brackets, each one formatted by
            // ItemFormatter.QUOTE. The -1 limit means no truncation, so "..." is never appended.
            // Clearing inside the same synchronized block means no two polls return the same key.
            String joinedKeys = "[" + CollectionsKt.joinToString(this.activity.pendingKeys, ",", "", "", -1, "...", ItemFormatter.QUOTE) + "]";
            
            this.activity.pendingKeys.clear();
            return joinedKeys;
        }
    }

    @JavascriptInterface
    public final void resetPlayerBounds() {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 2));
    }

    @JavascriptInterface
    public final void setFullscreen(boolean fullWindow) {
        this.activity.dpadCaptureEnabled = fullWindow;
    }

    @JavascriptInterface
    public final void setPlayerBounds(int left, int top, int width, int height) {
        MainActivity mainActivity = this.activity;
        // LayoutParamsRunnable takes width and height before left and top, so the page's (left,
        // top, width, height) order is rearranged here.
        mainActivity.runOnUiThread(new LayoutParamsRunnable(mainActivity, width, height, left, top));
    }

    @JavascriptInterface
    public final void setStreamMeta(int index, String streamType, String token) {
        Intrinsics.checkNotNullParameter(streamType, "streamType");
        Intrinsics.checkNotNullParameter(token, "jwt");

        this.activity.getClass();
        // The token goes to ApiProvider first, then the index and stream type go to
        // playbackTracker, and both calls run on the calling bridge thread, not the UI thread.
        ApiProvider.setToken(token);
        this.activity.playbackTracker.track(index, streamType);
    }

    @JavascriptInterface
    public final void setVolume(float normalized) {
        Activity activity = this.activity;
        activity.runOnUiThread(new VolumeRunnable(activity, normalized, 0));
    }

    @JavascriptInterface
    public final void stop() {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 1));
    }
}
