package app.ui

import com.pellanor.app.PhoneLearningSeriesDetailActivity
import network.ApiProvider

/** The episodes of the phone screen's learning series. Errors reach the caller. */
class LearningSeriesBlock(private val activity: PhoneLearningSeriesDetailActivity) {
    suspend operator fun invoke() = ApiProvider.api().getLearningSeriesEpisodes(activity.seriesId)
}
