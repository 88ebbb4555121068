/*
 * One football fixture from JSON: team names with optional logos, nullable goal counts, an isLive
 * flag with optional elapsed and status, and kick-off date and time kept as unparsed strings.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class FootballFixtureItem(
    val id: Int,
    @SerializedName("home_team") val homeTeam: String,
    @SerializedName("away_team") val awayTeam: String,
    @SerializedName("home_logo") val homeLogo: String?,
    @SerializedName("away_logo") val awayLogo: String?,
    @SerializedName("home_goals") val homeGoals: Int?,
    @SerializedName("away_goals") val awayGoals: Int?,
    @SerializedName("is_live") val isLive: Boolean,
    val elapsed: Int?,
    val status: String?,
    @SerializedName("kick_off_date") val kickOffDate: String?,
    @SerializedName("kick_off_time") val kickOffTime: String?
)
