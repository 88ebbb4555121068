/*
 * Loads a series' episodes on the IO dispatcher and fills the phone detail screen. The spinner is
 * hidden on every path. The screen then shows either an empty or error message, or a summary line
 * with the episode adapter installed. The scope-taking invoke forwards to the plain one, so the
 * class can run as a coroutine block.
 */
package app.ui

import android.view.View
import com.pellanor.app.models.LearningSeriesEpisode
import com.pellanor.app.PhoneLearningSeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads episodes and wires the episode list adapter. */
internal class LearningSeriesDetailLoader(
    private val activity: PhoneLearningSeriesDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val episodes: List<LearningSeriesEpisode> = withContext(Dispatchers.IO) { LearningSeriesBlock(activity)() }
            activity.loadingSpinner.visibility = View.GONE
            // An empty result clears the meta text and returns before any adapter is set.
            if (episodes.isEmpty()) {
                activity.metaText.text = ""
                activity.emptyText.text = "Aún no hay episodios disponibles."
                activity.emptyText.visibility = View.VISIBLE
                return
            }
            // Distinct seasons in ascending order. For example, episodes from seasons 2, 1, 2 give
            // [1, 2] and the label "Temporadas 1, 2", while a single season gives "Temporada 1".
            val seasons = episodes.map { it.season }.toSortedSet().toList()
            val seasonsLabel = if (seasons.size == 1) {
                "Temporada ${seasons[0]}"
            } else {
                "Temporadas ${seasons.joinToString(", ")}"
            }
            // The count is of episodes, not seasons. For example, 12 episodes in seasons 1 and 2
            // show "12 episodios · Temporadas 1, 2".
            activity.metaText.text = "${episodes.size} episodios · $seasonsLabel"
            activity.list.adapter = CatalogAdapter(episodes.toMutableList<Any>(), ActivityCallbacks(7, activity), 5)
        } catch (e: Exception) {
            // Uses the exception's class name when its message is null.
            activity.loadingSpinner.visibility = View.GONE
            activity.metaText.text = ""
            activity.emptyText.text = "Error: ${e.message ?: e.javaClass.simpleName}"
            activity.emptyText.visibility = View.VISIBLE
        }
    }
}
