/*
 * Fetches a learning episode's stream off the main thread, decodes its URL and starts playback,
 * recording the stream id, type and episode on the activity. A blank URL, a blank decoded URL or
 * an exception each end with the loading indicator hidden.
 */
package app.ui

import android.view.View
import com.pellanor.app.PhoneLearningSeriesDetailActivity
import com.pellanor.app.models.LearningSeriesEpisode
import kotlinx.coroutines.Dispatchers
import vocabulary.runInContext

suspend fun learningEpisodePlayer(activity: PhoneLearningSeriesDetailActivity, episode: LearningSeriesEpisode) {
        try {
            val response = runInContext(Dispatchers.IO, EpisodeStreamLoader3(activity, episode))
            val url = response.streamUrl
            if (!url.isNullOrBlank()) {
                val resolved = StreamUrlDecoder.decode(url)
                if (resolved.isBlank()) {
                    activity.playerLoading.visibility = View.GONE
                    return
                }
                activity.currentUrl = resolved
                // A missing stream id falls back to 0 and a missing type falls back to series.
                activity.currentIndex = response.streamId ?: 0
                activity.streamType = response.streamType ?: "series"
                activity.currentEpisode = episode
                activity.playEpisode(resolved)
                return
            }
        } catch (_: Exception) { }
        activity.playerLoading.visibility = View.GONE
    }

class LearningEpisodePlayer(
    private val activity: PhoneLearningSeriesDetailActivity, private val episode: LearningSeriesEpisode,
    completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = learningEpisodePlayer(activity, episode)
}
