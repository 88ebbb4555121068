/*
 * Search results; series, movies and channels can each be null.
 */
package com.pellanor.app.models

data class SearchResponse(
    val series: List<SeriesItem>?,
    val movies: List<SeriesItem>?,
    val channels: List<Channel>? = null
)
