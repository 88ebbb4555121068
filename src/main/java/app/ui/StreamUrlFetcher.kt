/*
 * Fetches the next episode's stream description over HTTP on whichever thread runs it, then
 * switches the player to that stream by posting to the main looper. A non-200 reply or an empty
 * stream URL posts an f_2 task instead. Any exception, including I/O, timeout and JSON errors,
 * posts a PlayUrlTask that carries the exception. Course streams take the URL and subtitle list
 * from the reply and the id from nextEpisode. Other streams take URL, id and type from the reply,
 * with the URL passed through StreamUrlResolver.
 */
package app.ui

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import app.tasks.PlayUrlTask
import com.pellanor.app.PlayerActivity
import com.pellanor.app.models.Episode
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Loads the stream for the next episode from [endpoint] and hands it to the player on the main thread.
 */
class StreamUrlFetcher(
    val endpoint: String,
    val playerActivity: PlayerActivity,
    val isCourse: Boolean,
    val nextEpisode: Episode
) : Runnable {
    override fun run() {
        try {
            val connection = URL(endpoint).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            // The token is read from the activity on this thread at request time.
            connection.setRequestProperty("Authorization", "Bearer " + playerActivity.authToken)
            connection.setRequestProperty("Accept", "application/json")
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            // Any status other than 200 counts as failure, and the body is never read.
            if (connection.responseCode != 200) {
                connection.disconnect()
                Handler(Looper.getMainLooper()).post(androidx.media3.exoplayer.audio.f_2(1, playerActivity, isCourse))
                return
            }
            val text = try {
                val reader = InputStreamReader(connection.inputStream, Charsets.UTF_8)
                reader.buffered(8192).use { it.readText() }
            } finally {
                connection.disconnect()
            }
            val json = JSONObject(text)
            // Course streams keep this type; other streams replace it from the reply and default
            // to series.
            var streamType = "course"
            val streamUrl: String
            val streamId: Int
            val mediaItem: MediaItem
            if (isCourse) {
                streamUrl = json.optString("url", "")
                streamId = nextEpisode.id
                val subtitles = json.optJSONArray("subtitles")
                val subtitleConfigurations = ArrayList<MediaItem.SubtitleConfiguration>()
                if (subtitles != null) {
                    for (index in 0 until subtitles.length()) {
                        val subtitle = subtitles.getJSONObject(index)
                        val subtitleConfiguration = MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.optString("url")))
                            .setMimeType(MimeTypes.TEXT_VTT)
                            .setLanguage(subtitle.optString("language", "es"))
                            .setLabel(subtitle.optString("label", "Subtítulo"))
                            .setSelectionFlags(0)
                            .build()
                        subtitleConfigurations.add(subtitleConfiguration)
                    }
                }
                // Without subtitles a plain URI item is enough.
                mediaItem = if (subtitleConfigurations.isEmpty()) {
                    MediaItem.fromUri(streamUrl)
                } else {
                    MediaItem.Builder().setUri(streamUrl).setSubtitleConfigurations(subtitleConfigurations).build()
                }
            } else {
                streamUrl = StreamUrlResolver.resolve(json.optString("stream_url", ""))
                // A missing stream_id becomes 0.
                streamId = json.optInt("stream_id", 0)
                streamType = json.optString("stream_type", "series")
                mediaItem = MediaItem.fromUri(streamUrl)
            }
            // The item is built even for an empty URL, but it is only posted when the URL has at
            // least one character.
            if (streamUrl.length > 0) {
                Handler(Looper.getMainLooper()).post(PlayerStreamSwitchRunnable(playerActivity, streamId, streamType, isCourse, nextEpisode, streamUrl, mediaItem))
            } else {
                connection.disconnect()
                Handler(Looper.getMainLooper()).post(androidx.media3.exoplayer.audio.f_2(1, playerActivity, isCourse))
            }
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post(PlayUrlTask(playerActivity, 11, e))
        }
    }
}
