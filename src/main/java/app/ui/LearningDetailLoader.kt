/*
 * Fetches the detail for the activity's movieId from the shared API.
 */
package app.ui

import com.pellanor.app.LearningDetailActivity
import network.ApiProvider

internal suspend fun LearningDetailActivity.loadLearningDetail() = ApiProvider.api().getMovieDetail(movieId)
