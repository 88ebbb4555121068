/*
 * A league with its fixtures; channels can be null, not only empty.
 */
package com.pellanor.app.models

data class FootballLeagueGroup(
    val league: FootballLeagueInfo,
    val fixtures: List<FootballFixtureItem>,
    val channels: List<FootballChannel>?
)
