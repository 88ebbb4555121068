/*
 * Series summary nested in LearningHubItem, with the same fields and JSON keys as
 * LearningHubMovie.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LearningHubSeries(
    val id: Int,
    val name: String,
    val year: Int?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?
)
