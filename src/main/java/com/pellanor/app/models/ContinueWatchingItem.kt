/*
 * A watch-history entry from JSON: id, type, name and two optional image URLs.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class ContinueWatchingItem(
    val id: Int,
    val type: String,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?
) {
    /**
     * Reuses id, name, both images and type so the entry can go where a SeriesItem is expected;
     * the other five slots are null.
     */
    fun toSeriesItem() = SeriesItem(id, name, posterUrl, backdropUrl, null, null, null, null, null, type = type)
}

/** Another name of a continue-watching entry. */
typealias WatchHistoryItem = ContinueWatchingItem
