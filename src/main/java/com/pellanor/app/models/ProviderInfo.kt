/*
 * A provider tile: a label, an item count, a color string and an optional backdrop.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class ProviderInfo(
    val label: String,
    val count: Int,
    val color: String,
    @SerializedName("backdrop_url") val backdropUrl: String?
)
