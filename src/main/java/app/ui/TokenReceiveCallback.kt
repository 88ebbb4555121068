/*
 * Takes the result of a JavaScript evaluation as the auth token and gives it to the API client.
 * When a token is present it is also saved under "jwt" in private preferences. Playback in both
 * the native player and the web page is then torn down, and the browse screen named by the type is
 * opened.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.ValueCallback
import com.pellanor.app.CinemaBrowseActivity
import com.pellanor.app.EspecialBrowseActivity
import com.pellanor.app.EventBrowseActivity
import com.pellanor.app.LiveTvActivity
import com.pellanor.app.MainActivity
import com.pellanor.app.SectionBrowseActivity
import com.pellanor.app.SeriesBrowseActivity
import network.ApiProvider

class TokenReceiveCallback(
    private val activity: MainActivity,
    private val type: String,
    private val parent: WebTokenHost,
) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        // evaluateJavascript returns JSON-encoded text, so a string arrives wrapped in quotes,
        // which are stripped here. A JS null arrives as the text null, which the next line
        // rejects.
        val raw = value?.trim()?.let { it.removeSurrounding("\"") }
        val token = raw.takeIf { it != "null" && !it.isNullOrEmpty() }

        // Without a token the client is still set, to an empty string.
        ApiProvider.setToken(token ?: "")

        if (!token.isNullOrEmpty()) {
            activity.getSharedPreferences("pellanor_app", Context.MODE_PRIVATE)
                .edit().putString("jwt", token).apply()
        }

        // The player is stopped, emptied, released and then set to null, so later code on the
        // activity sees no player.
        activity.finishOnResume = true
        activity.player?.stop()
        activity.player?.clearMediaItems()
        activity.player?.release()
        activity.player = null
        activity.playerView?.visibility = View.GONE
        activity.playbackTracker.release()
        // Pauses every video and audio element in the page and clears its source, so web media
        // stops as well.
        activity.webView?.evaluateJavascript("document.querySelectorAll('video,audio').forEach(function(e){e.pause();e.src='';});", null)

        val ctx = parent.activity
        val intent = when (type) {
            "especial" -> Intent(ctx, EspecialBrowseActivity::class.java)
            "evento" -> Intent(ctx, EventBrowseActivity::class.java)
            "serie" -> Intent(ctx, SeriesBrowseActivity::class.java)
            "vivo" -> Intent(ctx, LiveTvActivity::class.java)
            "cinema" -> Intent(ctx, CinemaBrowseActivity::class.java)
            else -> Intent(ctx, SectionBrowseActivity::class.java).apply {
                putExtra("slug", this@TokenReceiveCallback.type)
                putExtra("title", this@TokenReceiveCallback.type.replaceFirstChar { it.uppercase() })
            }
        }
        // The next screen is started from the host's activity, not from the callback's own
        // activity.
        ctx.startActivity(intent)
    }
}
