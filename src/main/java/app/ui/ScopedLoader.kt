package app.ui

import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.SeriesItem
import network.ApiProvider

/** The cinema section's featured titles and rows (getMovieBrowse); errors reach the caller. */
suspend fun ScopedLoader(): Pair<List<SeriesItem>, List<BrowseRow>> = ApiProvider.api.getMovieBrowse().let { Pair(it.featured, it.rows) }
