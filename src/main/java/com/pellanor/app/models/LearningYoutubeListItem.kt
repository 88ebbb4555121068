package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

// ─── Learning YouTube Models ─────────────────────────────────────────

data class LearningYoutubeListItem(
    val id: Int,
    @SerializedName("youtube_id") val youtubeId: String,
    val title: String,
    val channel: String?,
    @SerializedName("duration_seconds") val durationSeconds: Int?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("channel_image_url") val channelImageUrl: String? = null,
    @SerializedName("published_at") val publishedAt: String?,
    @SerializedName("caption_source") val captionSource: String?
)
