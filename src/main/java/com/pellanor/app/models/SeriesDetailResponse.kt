/*
 * Pairs one SeriesItem with the list of SeasonInfo entries returned alongside it.
 */
package com.pellanor.app.models

data class SeriesDetailResponse(
    val series: SeriesItem,
    val seasons: List<SeasonInfo>
)
