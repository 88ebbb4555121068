package app.ui

import network.ApiProvider

/**
 * Failures are not caught here and propagate to the caller.
 */
suspend fun loadEpisodeStream(seriesId: Int, seasonNumber: Int, episodeNumber: Int) =
    ApiProvider.api.getEpisodeStream(seriesId, seasonNumber, episodeNumber, 1)

/** A lesson picked in CourseDetailActivity's list: its stream is loaded and played inline, as the Play button does. */
class EpisodeStreamLoader(
    private val activity: com.pellanor.app.CourseDetailActivity, private val episode: com.pellanor.app.models.Episode,
    completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = EpisodeStreamLoader5(activity, episode, null).invoke(scope)
}
