/*
 * Fetches subtitle tracks for an episode on the IO dispatcher and applies them to the player. Any
 * failure is silently ignored.
 */
package app.ui

import com.pellanor.app.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubtitleLoader(activity: PlayerActivity, episodeId: Int) {
    try {
        val tracks = withContext(Dispatchers.IO) { LearningSubtitleFetcher(episodeId) }
        activity.applySubtitleTracks(tracks)
    } catch (_: Exception) {}
}
