package app.ui

import network.ApiProvider
import com.pellanor.app.LearningSeriesDetailActivity

class LearningEpisodesFetcher(private val activity: LearningSeriesDetailActivity) {
    /**
     * Exceptions propagate, and the series id is read when this is invoked.
     */
    suspend operator fun invoke() =
        ApiProvider.getApi().getLearningSeriesEpisodes(activity.seriesId)
}
