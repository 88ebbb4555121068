/*
 * Requests an episode's stream for the activity's series by season and episode number, with 1 as
 * the last argument; EpisodeStreamLoader3 wraps the call as a block that ignores its
 * CoroutineScope.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.PhoneLearningSeriesDetailActivity
import com.pellanor.app.models.LearningSeriesEpisode

suspend fun PhoneLearningSeriesDetailActivity.phoneLearningSeriesStream(ep: LearningSeriesEpisode) =
    ApiProvider.api().getEpisodeStream(seriesId, ep.season, ep.episode, 1)

class EpisodeStreamLoader3(private val activity: PhoneLearningSeriesDetailActivity, private val ep: LearningSeriesEpisode) :
    suspend (kotlinx.coroutines.CoroutineScope) -> com.pellanor.app.models.StreamResponse {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.phoneLearningSeriesStream(ep)
}
