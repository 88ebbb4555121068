/*
 * Requests the learning course detail for the activity's seriesId from the API.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.CourseDetailActivity

internal suspend fun CourseDetailActivity.fetchCourseDetail() =
    ApiProvider.api().getLearningCourseDetail(seriesId)
