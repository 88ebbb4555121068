package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/** One page of getChannels. */
data class ChannelsResponse(
    val data: List<Channel>,
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("last_page") val lastPage: Int
)
