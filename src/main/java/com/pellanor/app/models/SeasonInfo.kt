/*
 * A season number with the count of its episodes.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class SeasonInfo(
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("episodes_count") val episodesCount: Int
)
