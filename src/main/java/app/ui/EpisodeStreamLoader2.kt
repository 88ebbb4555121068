package app.ui

import com.pellanor.app.LearningSeriesDetailActivity
import com.pellanor.app.models.LearningSeriesEpisode
import network.ApiProvider

/** Fetches the stream for an episode of the series. */
internal class EpisodeStreamLoader2(
    private val activity: LearningSeriesDetailActivity,
    private val episode: LearningSeriesEpisode,
) {
    /**
     * This reads seriesId from the activity at call time. Errors propagate to the caller.
     */
    suspend operator fun invoke() =
        ApiProvider.getApi().getEpisodeStream(activity.seriesId, episode.season, episode.episode, 1)
}
