package app.ui

import network.ApiProvider

/**
 * Returns null on any failure, so callers must handle null.
 */
suspend fun loadFavoriteItems() = try { ApiProvider.api.getFavoriteItems() } catch (e: Exception) { null }

/** HomeRowsLoader's favourites load (null on failure). */
internal class FavoriteItemsLoader {
    suspend operator fun invoke() = loadFavoriteItems()
}
