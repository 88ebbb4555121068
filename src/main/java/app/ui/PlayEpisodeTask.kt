/*
 * Resolves a stream for one episode and starts playback on the series detail activity. The play
 * button is disabled with a placeholder label while the request runs. On success the decoded URL,
 * stream id and type are stored on the activity, history is tracked and playback starts. A failed
 * or empty response, or any exception, restores the button and shows a toast.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.SeriesDetailActivity
import com.pellanor.app.models.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

class PlayEpisodeTask(private val activity: SeriesDetailActivity, private val episode: Episode) {
    suspend operator fun invoke() {
        try {
            activity.btnPlay.text = "..."
            activity.btnPlay.isEnabled = false
            val resp = withContext(Dispatchers.IO, EpisodeStreamCoroutine(activity, episode))
            if (resp.success && !resp.streamUrl.isNullOrEmpty()) {
                val url = StreamUrlDecoder.decode(resp.streamUrl!!)
                activity.currentStreamUrl  = url
                activity.currentStreamId   = resp.streamId ?: 0
                // A missing type falls back to "series" and a missing id to 0 before tracking.
                val streamType = resp.streamType ?: "series"
                activity.currentStreamType = streamType
                activity.historyTracker.track(activity.currentStreamId, streamType)
                activity.currentEpisode = episode
                activity.playStream(url, null)
            } else {
                Toast.makeText(activity, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show()
                activity.btnPlay.text = "▶"; activity.btnPlay.isEnabled = true
            }
        } catch (e: Exception) {
            Toast.makeText(activity, ApiProvider.errorMessage(e), Toast.LENGTH_LONG).show()
            activity.btnPlay.text = "▶"; activity.btnPlay.isEnabled = true
        }
    }
}
