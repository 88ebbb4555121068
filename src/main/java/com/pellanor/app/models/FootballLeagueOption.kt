/*
 * A league option: a name, an optional logo URL and a nullable apiLeagueId.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class FootballLeagueOption(
    val name: String,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("api_league_id") val apiLeagueId: Int?
)
