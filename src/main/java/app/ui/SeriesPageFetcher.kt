/*
 * Fetches series with getSeries(10), tags each item's type as series, and returns an empty list on
 * any failure.
 */
package app.ui

import com.pellanor.app.models.SeriesItem
import network.ApiProvider

suspend fun SeriesPageFetcher(): List<SeriesItem> {
    return try {
        val response = ApiProvider.getApi().getSeries(10)
        response.data.map { it.copy(type = "series") }
    } catch (e: Exception) {
        emptyList()
    }
}
