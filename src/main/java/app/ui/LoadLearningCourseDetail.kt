/*
 * Fetches the detail of the activity's course, by courseId, from the API.
 */
package app.ui

import com.pellanor.app.PhoneCourseDetailActivity
import network.ApiProvider

suspend fun loadLearningCourseDetail(activity: PhoneCourseDetailActivity) = ApiProvider.api().getLearningCourseDetail(activity.courseId)
