package app.ui

import android.app.Activity
import android.webkit.JavascriptInterface
import com.pellanor.app.MainActivity

/**
 * The page's "NativePlayer" bridge: it hands the page's session to the native app, to play a stream
 * full-screen or to open a native section (especial, evento, serie, vivo, cinema, or a section slug).
 * Both first read the page's token from its localStorage on the UI thread.
 */
class WebTokenHost(val activity: Activity, private val main: MainActivity) {
    @JavascriptInterface
    fun isAvailable() = true

    @JavascriptInterface
    fun playStream(url: String, title: String, streamId: Int, streamType: String, position: Long) =
        main.runOnUiThread(PlayStreamRunnable(main, this, url, title, streamId, streamType, position))

    @JavascriptInterface
    fun openSection(type: String) = main.runOnUiThread {
        main.webView?.evaluateJavascript("localStorage.getItem('pellanor_token')", TokenReceiveCallback(main, type, this))
    }
}
