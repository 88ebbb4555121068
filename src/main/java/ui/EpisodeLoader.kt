/*
 * Fetches one episode's stream off the main thread, decodes its URL and starts playback on the
 * phone series screen, storing the URL, stream id and type on the activity; on failure it hides
 * the loading view, shows the poster and a toast.
 */
package ui

import android.view.View
import android.widget.Toast
import app.ui.StreamUrlDecoder
import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.Episode
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** The episode's stream (getEpisodeStream), decoded and played inline; dropped when another episode was picked meanwhile. */
class EpisodeLoader(private val activity: PhoneSeriesDetailActivity, private val episode: Episode, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val stream = withContext(Dispatchers.IO) { ApiProvider.api.getEpisodeStream(activity.seriesId, episode.seasonNumber, episode.episodeNumber, 1) }
            val raw = stream.streamUrl
            // A failed or empty response is thrown, so the catch below handles it like any network
            // error.
            if (!stream.success || raw.isNullOrEmpty()) throw IllegalStateException("No se pudo obtener el stream")
            // Checked after the request returns, since another episode may have been picked while
            // it ran.
            if (activity.currentEpisode?.id != episode.id) return
            val url = StreamUrlDecoder.decode(raw)
            activity.currentUrl = url
            // A missing id falls back to 0 and a missing type to series.
            activity.streamId = stream.streamId ?: 0
            activity.streamType = stream.streamType ?: "series"
            activity.startPlayback(url)
        } catch (e: Exception) {
            if (activity.currentEpisode?.id != episode.id) return
            activity.playerLoading?.visibility = View.GONE
            activity.showPosterPreview()
            Toast.makeText(activity, ApiProvider.errorMessage(e), Toast.LENGTH_SHORT).show()
        }
    }
}
