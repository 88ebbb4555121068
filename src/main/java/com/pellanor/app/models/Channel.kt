/*
 * A channel from JSON; category and mappedChannel default to null, and mappedChannel holds another
 * Channel.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class Channel(
    val id: Int,
    val name: String,
    @SerializedName("logo_url") val logoUrl: String?,
    val category: ChannelCategory? = null,
    @SerializedName("mapped_channel") val mappedChannel: Channel? = null
)
