/*
 * Holds a full course as parsed by Gson, with the same summary fields as a course card plus its
 * seasons.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/**
 * Each season nests its own episode list, so a whole course arrives as one tree.
 */
data class LearningCourseDetail(
    val id: Int,
    val slug: String,
    val title: String,
    val description: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    @SerializedName("instructor_name") val instructorName: String?,
    val rating: Double?,
    val year: Int?,
    val category: String?,
    val seasons: List<LearningCourseSeason>
)
