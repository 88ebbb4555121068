/*
 * Holds one course summary parsed by Gson, whose SerializedName tags map snake_case JSON keys onto
 * these camelCase properties.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike the detail model, it carries a categorySlug and no seasons.
 */
data class LearningCourseCard(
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
    @SerializedName("category_slug") val categorySlug: String?
)
