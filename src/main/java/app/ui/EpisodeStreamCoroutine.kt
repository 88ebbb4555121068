/*
 * Fetches one episode's stream as a suspend function type taking a CoroutineScope, so an instance
 * can be passed wherever a block with a CoroutineScope receiver is expected.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.SeriesDetailActivity
import com.pellanor.app.api.PellanorApi
import com.pellanor.app.models.Episode
import com.pellanor.app.models.StreamResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Requests the stream of [episode] of the series shown in [activity].
 */
class EpisodeStreamCoroutine(val activity: SeriesDetailActivity, val episode: Episode) : suspend (CoroutineScope) -> StreamResponse {

    override suspend fun invoke(scope: CoroutineScope): StreamResponse {
        val api: PellanorApi = ApiProvider.get()
        // The series id is read from the activity when the block runs, not when the object is
        // built.
        val seriesId = activity.seriesId
        val seasonNumber = episode.seasonNumber
        val episodeNumber = episode.episodeNumber
        return api.getEpisodeStream(seriesId, seasonNumber, episodeNumber, 1)
    }
}
