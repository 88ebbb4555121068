/*
 * Fetches the favorite items, giving null on any failure or unexpected response type.
 */
package app.ui

import com.pellanor.app.models.FavoriteItemsResponse
import network.ApiProvider

suspend fun fetchFavorites(): FavoriteItemsResponse? = try {
    ApiProvider.api().getFavoriteItems() as? FavoriteItemsResponse
} catch (e: Exception) { null }
