package app.ui

import network.ApiProvider
import com.pellanor.app.models.SeriesItem

class SeriesFetcher {
    // Loads the first page of series and tags every item with the "series" type; any failure yields an empty list.
    suspend fun invoke(): List<SeriesItem> {
        // The request runs on the caller's dispatcher; this method does not switch to IO.
        return try {
            val response = ApiProvider.api().getSeries(10)
            response.data.map { it.copy(type = "series") }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
