/*
 * Fetches the series browse data and turns any exception into null, so callers only need to check
 * for a missing result.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.SeriesBrowseResponse

suspend fun fetchSeriesBrowse(): SeriesBrowseResponse? {
        return try {
            ApiProvider.getApi().getSeriesBrowse()
        } catch (e: Exception) {
            null
        }
}

/** The home screen's name for it. */
suspend fun SeriesBrowseFetcher() = fetchSeriesBrowse()
