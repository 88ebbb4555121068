/*
 * League identity: an integer id, a name and an optional logo.
 */
package com.pellanor.app.models

data class FootballLeagueInfo(
    val id: Int,
    val name: String,
    val logo: String?
)
