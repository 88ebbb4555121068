/*
 * Saves a series episode's watch progress off the main thread and ignores any failure. The class
 * wraps this as a coroutine block.
 */
package app.ui

import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.Episode
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the stopped episode's progress; the episode is taken when the player stops, before another one is picked. */
class LoadSeriesEpisodes(private val activity: PhoneSeriesDetailActivity, private val position: Int, private val completed: Boolean, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * Read at construction, so a later change of the current episode does not change what is
     * saved.
     */
    private val episode = activity.currentEpisode
    override suspend fun invoke(scope: CoroutineScope) = loadSeriesEpisodes(activity, position, completed, episode)
}

suspend fun loadSeriesEpisodes(activity: PhoneSeriesDetailActivity, seasonId: Int, scrollToEnd: Boolean, episode: Episode?) {
    // The constructor's position and completed arrive here as seasonId and scrollToEnd.
    try { withContext(Dispatchers.IO) { activity.saveWatchProgress(seasonId, scrollToEnd, episode) } } catch (e: Exception) { }
}
