/*
 * Fetches favorite items from the API, returning null instead of throwing on any exception.
 */
package app.ui

import com.pellanor.app.models.FavoriteItemsResponse
import network.ApiProvider

class FavoriteItemsLoader2() {
    suspend fun run(): FavoriteItemsResponse? {
        return try {
            ApiProvider.pellanorApi().getFavoriteItems()
        } catch (e: Exception) { null }
    }
}
