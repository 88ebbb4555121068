/*
 * Holds one episode within a season, parsed by Gson from snake_case JSON keys.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/**
 * Duration is a count of seconds and may be null.
 */
data class LearningCourseEpisode(
    val id: Int,
    @SerializedName("episode_number") val episodeNumber: Int,
    val title: String,
    val description: String?,
    @SerializedName("duration_seconds") val durationSeconds: Int?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?
)
