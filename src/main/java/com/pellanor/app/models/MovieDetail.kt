package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/** duration is in minutes. */
data class MovieDetail(
    val id: Int,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    val rating: Double?,
    val year: Int?,
    val duration: Int?,
    val genre: String?,
    val plot: String?
)
