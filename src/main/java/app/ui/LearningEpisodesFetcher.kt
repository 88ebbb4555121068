/*
 * Fetches the episodes of the activity's learning series. The scope-taking form ignores its scope
 * and calls the plain invoke, so the class works both as a coroutine block and as a direct call.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.LearningSeriesDetailActivity

class LearningEpisodesFetcher(private val activity: LearningSeriesDetailActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> List<com.pellanor.app.models.LearningSeriesEpisode> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() =
        ApiProvider.getApi().getLearningSeriesEpisodes(activity.seriesId)
}
