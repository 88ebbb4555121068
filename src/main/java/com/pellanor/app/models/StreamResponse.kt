package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

// ─── Stream ─────────────────────────────────────────────────────────────────

data class StreamResponse(
    val success: Boolean,
    @SerializedName("stream_url") val streamUrl: String?,
    @SerializedName("stream_id") val streamId: Int?,
    @SerializedName("stream_type") val streamType: String?,
    @SerializedName("use_vlc") val useVlc: Boolean = false
)
