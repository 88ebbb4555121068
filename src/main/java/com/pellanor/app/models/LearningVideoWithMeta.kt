package com.pellanor.app.models

import com.google.gson.annotations.SerializedName
import network.ApiProvider.api as SupabaseLearning

/** SupabaseLearning.getLearningVideoWithMeta: the video with its WebVTT subtitles. */
data class LearningVideoWithMeta(
    val video: Video?
) {
    data class Video(
        val title: String,
        @SerializedName("subtitles_en_vtt") val subtitlesEnVtt: String?,
        @SerializedName("subtitles_es_vtt") val subtitlesEsVtt: String?,
        /** The video the player page loads (YoutubeLearningPlayerActivity). */
        @SerializedName("youtube_id") val youtubeId: String? = null
    )
}
