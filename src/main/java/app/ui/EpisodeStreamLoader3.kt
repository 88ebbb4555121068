package app.ui

import network.ApiProvider
import com.pellanor.app.PhoneLearningSeriesDetailActivity
import com.pellanor.app.models.LearningSeriesEpisode

/**
 * Uses 1 as the last argument, like launchEpisodeStream. Errors reach the caller.
 */
suspend fun PhoneLearningSeriesDetailActivity.phoneLearningSeriesStream(ep: LearningSeriesEpisode) =
    ApiProvider.api().getEpisodeStream(seriesId, ep.season, ep.episode, 1)
