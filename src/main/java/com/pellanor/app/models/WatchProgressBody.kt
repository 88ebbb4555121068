package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/** Sent by saveWatchProgress and returned by getWatchProgress; position is seconds. */
data class WatchProgressBody(
    val type: String,
    val id: Int,
    val position: Int,
    val completed: Boolean,
    @SerializedName("season_number") val seasonNumber: Int?,
    @SerializedName("episode_number") val episodeNumber: Int?
)
