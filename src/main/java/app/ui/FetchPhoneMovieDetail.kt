/*
 * Requests the detail of the activity's movie, without catching failures.
 */
package app.ui

import com.pellanor.app.PhoneLearningDetailActivity
import network.ApiProvider

suspend fun fetchPhoneMovieDetail(activity: PhoneLearningDetailActivity) =
    ApiProvider.api().getMovieDetail(activity.movieId)
