/*
 * Reports playback progress for the player's current title by POSTing a JSON body to the user
 * history endpoint with the activity's bearer token. The network I/O blocks whatever thread calls
 * run, and every error is swallowed, so the player never learns whether the save worked.
 */
package app.ui

import com.pellanor.app.PlayerActivity
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class HistorySyncTask(
    private val activity: PlayerActivity,
    private val progressSec: Int,
    private val completed: Boolean
) : Runnable {
    override fun run() {
        try {
            val conn = URL("${activity.apiBaseUrl}/api/user/history").openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Authorization", "Bearer ${activity.authToken}")
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Accept", "application/json")
            // Connecting and reading each wait at most five seconds before throwing.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.doOutput = true
            val body = JSONObject().apply {
                put("watchable_type", activity.contentType)
                put("watchable_id", activity.contentId)
                put("progress_seconds", progressSec)
                put("completed", completed)
                // Season and episode are added only for series whose current index falls inside
                // the episode list; with 3 episodes, index 2 adds them, while index 3 or -1 does
                // not.
                if (activity.contentType == "series" && activity.currentEpisodeIndex >= 0 && activity.currentEpisodeIndex < activity.episodes.size) {
                    val ep = activity.episodes[activity.currentEpisodeIndex]
                    put("episode_season", ep.seasonNumber)
                    put("episode_number", ep.episodeNumber)
                }
            }
            try {
                OutputStreamWriter(conn.outputStream).use { it.write(body.toString()) }
                // Reading the response code makes the request go out and waits for the reply; the
                // value itself is not used.
                conn.responseCode
            } finally {
                // The connection is released even when writing the body throws.
                conn.disconnect()
            }
        } catch (e: Exception) {
            // silently ignore
        }
    }
}
