/*
 * Holds one numbered season of a course and the episodes listed under it, as parsed by Gson.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LearningCourseSeason(
    val id: Int,
    @SerializedName("season_number") val seasonNumber: Int,
    val title: String,
    val description: String?,
    val episodes: List<LearningCourseEpisode>
)
