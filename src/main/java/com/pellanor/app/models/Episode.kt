package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/** duration is in seconds. */
data class Episode(
    val id: Int,
    @SerializedName("series_id") val seriesId: Int,
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("episode_number") val episodeNumber: Int,
    val title: String?,
    val plot: String?,
    val duration: Int?,
    @SerializedName("poster_url") val posterUrl: String?
) {
    /** Java callers' default-arguments form (args, mask, marker). */
    constructor(id: Int, seriesId: Int, seasonNumber: Int, episodeNumber: Int, title: String?, plot: String?, duration: Int?, posterUrl: String?, mask: Int, marker: Any?) :
        this(id, seriesId, seasonNumber, episodeNumber, title, plot, duration, posterUrl)
}
