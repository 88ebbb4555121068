/*
 * Describes one episode stream: a media URL, an optional thumbnail and duration in seconds, and
 * its subtitle tracks.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LearningEpisodeStream(
    val url: String,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("duration_seconds") val durationSeconds: Int?,
    val subtitles: List<LearningEpisodeSubtitle>,
)
