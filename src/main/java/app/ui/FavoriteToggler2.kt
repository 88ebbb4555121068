/*
 * Toggles the favorite state of one series item by type and id, treating a missing type as
 * "movie".
 */
package app.ui

import com.pellanor.app.models.FavoriteToggleRequest
import com.pellanor.app.models.SeriesItem
import network.ApiProvider

class FavoriteToggler2(private val item: SeriesItem) {
    suspend fun run(): Any? {
            val type = item.type ?: "movie"
            return ApiProvider.pellanorApi().toggleFavorite(FavoriteToggleRequest(type, item.id))
    }
}
