/*
 * Browse payload: a featured SeriesItem list plus a list of BrowseRow entries.
 */
package com.pellanor.app.models

data class SeriesBrowseResponse(
    val featured: List<SeriesItem>,
    val rows: List<BrowseRow>
)
