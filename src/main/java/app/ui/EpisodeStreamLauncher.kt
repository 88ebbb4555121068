/*
 * Fetches an episode's stream on the IO dispatcher, resolves its URL through StreamUrlDecoder,
 * then either opens PlayerActivity with that URL, a built title and the series and episode ids, or
 * shows a message in emptyText. EpisodeStreamLauncher wraps the same call as a block that ignores
 * its CoroutineScope. Every exit path hides loadingSpinner.
 */
package app.ui

import android.content.Intent
import android.util.Log
import android.view.View
import network.ApiProvider
import com.pellanor.app.LearningSeriesDetailActivity
import com.pellanor.app.PlayerActivity
import com.pellanor.app.models.LearningSeriesEpisode
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodeStreamLauncher(private val activity: LearningSeriesDetailActivity, private val episode: LearningSeriesEpisode, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.launchEpisodeStream(episode)
}

suspend fun LearningSeriesDetailActivity.launchEpisodeStream(episode: LearningSeriesEpisode) {
    try {
        // Only the network call leaves the caller's dispatcher, and the views below are touched
        // after withContext returns.
        val stream = withContext(Dispatchers.IO) {
            ApiProvider.api().getEpisodeStream(seriesId, episode.season, episode.episode, 1)
        }
        val rawUrl = stream.streamUrl
        Log.d("LearningSeries", "ep=${episode.episodeId} S${episode.season}E${episode.episode} stream_id=${stream.streamId} stream_type=${stream.streamType} rawUrl=${rawUrl?.take(60)}")
        // A null or blank raw URL skips decoding and passes through unchanged, so the first check
        // below catches it.
        val streamUrl = if (!rawUrl.isNullOrBlank()) {
            val decoded = StreamUrlDecoder.decode(rawUrl)
            Log.d("LearningSeries", "decrypted=$decoded")
            decoded
        } else rawUrl

        if (rawUrl.isNullOrBlank()) {
            loadingSpinner.visibility = View.GONE
            emptyText.text = "Sin URL de stream para este episodio"
            emptyText.visibility = View.VISIBLE
            return
        }

        // Reached only when the raw URL was present but decoding gave null or blank.
        if (streamUrl.isNullOrBlank()) {
            loadingSpinner.visibility = View.GONE
            emptyText.text = "URL inválida"
            emptyText.visibility = View.VISIBLE
            return
        }

        // For season 1, episode 3 and title "Intro" this gives "<seriesName> · S01E03 · Intro",
        // and a null title drops the last part.
        val title = "$seriesName · S%02dE%02d".format(episode.season, episode.episode) +
            (episode.title?.let { " · $it" } ?: "")

        val intent = Intent(this@launchEpisodeStream, PlayerActivity::class.java).apply {
            putExtra("url", streamUrl)
            putExtra("title", title)
            putExtra("stream_id", stream.streamId ?: 0)
            putExtra("stream_type", stream.streamType ?: "series")
            putExtra("content_type", "series")
            putExtra("content_id", seriesId)
            putExtra("jwt", ApiProvider.token)
            putExtra("api_base_url", "https://api.example")
            putExtra("learning_mode", true)
            putExtra("learning_episode_id", episode.episodeId)
        }

        loadingSpinner.visibility = View.GONE
        startActivity(intent)
    } catch (e: Exception) {
        loadingSpinner.visibility = View.GONE
        emptyText.text = "Error: ${e.message ?: e.javaClass.simpleName}"
        emptyText.visibility = View.VISIBLE
    }
}
