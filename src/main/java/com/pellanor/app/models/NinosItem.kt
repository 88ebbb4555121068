/*
 * A content item from JSON whose contentType tells what kind of title it is.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class NinosItem(
    val id: Int,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    val year: Int?,
    val rating: Double?,
    val plot: String?,
    @SerializedName("content_type") val contentType: String?
) {
    /**
     * Passes rating, year and plot through and sets type from contentType; the two remaining
     * SeriesItem slots stay null.
     */
    fun toSeriesItem() = SeriesItem(id, name, posterUrl, backdropUrl, rating, null, year, plot, null, type = contentType)
}
