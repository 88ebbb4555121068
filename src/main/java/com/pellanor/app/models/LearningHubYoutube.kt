/*
 * A learning-hub video entry: id, name with an optional nameEs, poster and backdrop URLs, and
 * channel.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LearningHubYoutube(
    val id: Int,
    val name: String,
    @SerializedName("name_es") val nameEs: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    val channel: String?
)
