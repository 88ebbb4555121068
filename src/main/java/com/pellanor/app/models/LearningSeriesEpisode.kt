/*
 * An episode keyed by season and episode number; duration and durationSeconds are separate fields,
 * and both are optional.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LearningSeriesEpisode(
    @SerializedName("episode_id") val episodeId: Int,
    val season: Int,
    val episode: Int,
    val title: String?,
    val duration: Int?,
    @SerializedName("duration_seconds") val durationSeconds: Int?
)
