/*
 * Loads a learning series' episodes on the IO dispatcher, then fills the detail screen with a meta
 * line and a CatalogAdapter over the episodes. The meta line counts the episodes and lists their
 * distinct seasons. An empty list or any failure shows an explanatory message in emptyText
 * instead.
 */
package app.ui

import com.pellanor.app.LearningSeriesDetailActivity
import com.pellanor.app.models.LearningSeriesEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LearningEpisodesLoader(private val activity: LearningSeriesDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val episodes = withContext(Dispatchers.IO, LearningEpisodesFetcher(activity)) as List<LearningSeriesEpisode>
            // The spinner is hidden before the empty check, so both the empty and the filled
            // branches leave it gone.
            activity.loadingSpinner.visibility = 8
            if (episodes.isEmpty()) {
                activity.emptyText.text = "Aún no hay episodios disponibles."
                activity.emptyText.visibility = 0
                return
            }
            // Seasons [2, 1, 2] become [1, 2], so three episodes read "3 episodios · Temporadas 1,
            // 2"; a single season uses the singular "Temporada".
            val seasonLabel = episodes.map { it.season }.distinct().sorted()
            val sb = StringBuilder().append(episodes.size).append(" episodios · ")
            val seasonText = if (seasonLabel.size == 1) "Temporada ${seasonLabel.first()}" else "Temporadas ${seasonLabel.joinToString(", ")}"
            val metaText = sb.append(seasonText).toString()
            activity.metaText.text = metaText
            activity.list.adapter = CatalogAdapter(episodes.toMutableList<Any>(), ActivityCallbacks(2, activity), 0)
        } catch (e: Exception) {
            activity.loadingSpinner.visibility = 8
            activity.emptyText.text = "No se pudieron cargar los episodios."
            activity.emptyText.visibility = 0
        }
    }

}
