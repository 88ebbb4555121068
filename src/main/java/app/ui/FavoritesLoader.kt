/*
 * Fetches the favourite items and turns any exception into null, so callers must handle a missing
 * response; FavoritesLoader wraps the fetch as a block that ignores its scope.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.FavoriteItemsResponse

suspend fun loadFavoritesData(): FavoriteItemsResponse? {
    return try {
        ApiProvider.api().getFavoriteItems()
    } catch (e: Exception) {
        null
    }
}

/** The block form the home loaders run beside the others. */
class FavoritesLoader(completion: kotlin.coroutines.Continuation<*>? = null) : suspend (kotlinx.coroutines.CoroutineScope) -> FavoriteItemsResponse? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadFavoritesData()
}
