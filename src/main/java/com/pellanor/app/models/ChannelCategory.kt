/*
 * A channel category from JSON; channelsCount and isAdult are nullable, so missing keys stay null.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class ChannelCategory(
    val id: Int,
    val name: String,
    @SerializedName("channels_count") val channelsCount: Int?,
    @SerializedName("is_adult") val isAdult: Boolean?
)
