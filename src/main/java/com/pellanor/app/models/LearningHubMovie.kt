/*
 * Movie summary nested in LearningHubItem, with an optional year and optional poster and backdrop
 * URLs.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LearningHubMovie(
    val id: Int,
    val name: String,
    val year: Int?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?
)
