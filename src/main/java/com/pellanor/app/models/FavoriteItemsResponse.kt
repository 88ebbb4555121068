/*
 * Favorites split into movies and series, both as SeriesItem lists.
 */
package com.pellanor.app.models

data class FavoriteItemsResponse(
    val movies: List<SeriesItem>,
    val series: List<SeriesItem>
)
