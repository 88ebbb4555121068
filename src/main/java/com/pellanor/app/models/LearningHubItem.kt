/*
 * Models one learning hub entry that can point at a movie, a series or a YouTube video through
 * optional ids and nested objects.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/**
 * Only type has no default; durationSeconds is a Double here, unlike the Int duration in
 * LearningEpisodeStream.
 */
data class LearningHubItem(
    val type: String,
    val id: Int? = null,
    @SerializedName("movie_id") val movieId: Int? = null,
    @SerializedName("series_id") val seriesId: Int? = null,
    @SerializedName("youtube_id") val youtubeId: String? = null,
    @SerializedName("language_pair") val languagePair: String? = null,
    @SerializedName("duration_seconds") val durationSeconds: Double? = null,
    @SerializedName("episode_count") val episodeCount: Int? = null,
    val seasons: List<Int>? = null,
    val movie: LearningHubMovie? = null,
    val series: LearningHubSeries? = null,
    val youtube: LearningHubYoutube? = null
)
