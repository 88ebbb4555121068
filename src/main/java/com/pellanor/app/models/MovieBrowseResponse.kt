/*
 * Movie browse data: featured items, then named BrowseRow rows.
 */
package com.pellanor.app.models

data class MovieBrowseResponse(
    val featured: List<SeriesItem>,
    val rows: List<BrowseRow>
)
