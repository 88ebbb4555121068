/*
 * Names the item to toggle: contentType and contentId, sent under the JSON keys content_type and
 * content_id.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class FavoriteToggleRequest(
    @SerializedName("content_type") val contentType: String,
    @SerializedName("content_id") val contentId: Int
)

/** Same body as FavoriteToggleRequest. */
typealias FavoriteBody = FavoriteToggleRequest
