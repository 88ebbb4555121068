/*
 * Carries a subtitle offset in milliseconds, serialized under the subtitle_offset_ms key.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class SubtitleOffsetRequest(
    @SerializedName("subtitle_offset_ms") val subtitleOffsetMs: Int
)
