/*
 * Runnable that performs one of MainActivity's player or update actions, chosen by an integer
 * code: 1 and any unknown code stop and hide the player, 2 makes the player view fill its parent,
 * and 0 checks the update server.
 */
package app.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pellanor.app.MainActivity

internal class MainActivityTask(
    val activity: MainActivity,
    val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            1 -> {
                // detiene el reproductor y lo oculta
                activity.player?.stop()
                activity.player?.clearMediaItems()
                activity.playerView?.visibility = View.GONE
                activity.playbackTracker.stop()
            }
            2 -> {
                // player a pantalla completa
                activity.playerView?.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
            0 -> {
              // comprueba actualizaciones en background
                try {
                    // Blocking network I/O, so action 0 must run off the main thread; any failure
                    // here, including a malformed response body, is only logged.
                    val conn = java.net.URL("https://updates.example/api/app-version")
                        .openConnection() as java.net.HttpURLConnection
                    conn.connectTimeout = 5000
                    conn.readTimeout = 5000
                    try {
                    // Any status other than 200 ends the check silently.
                    if (conn.responseCode == 200) {
                        val json = org.json.JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                        val latestCode = json.getInt("version_code")
                        val url        = json.getString("apk_url")
                        val force      = json.optBoolean("force_update", false)
                        // A prompt is posted to the UI thread only when version_code exceeds 2;
                        // force_update defaults to false when absent.
                        if (latestCode > 2) {
                            activity.runOnUiThread(UpdatePromptTask(activity, url, force))
                        }
                    }
                    } finally {
                        // Released whether the body parses or throws.
                        conn.disconnect()
                    }
                } catch (e: Exception) {
                    Log.w("MainActivityTask", "update check failed", e)
                }
            }
            else -> {
                activity.player?.stop()
                activity.player?.clearMediaItems()
                activity.playerView?.visibility = View.GONE
                activity.playbackTracker.stop()
            }
        }
    }
}
