/*
 * Returns freshly loaded favorite channel ids, or an empty set on failure.
 */
package app.ui

suspend fun loadAppConfig(): Any {
    try { FavoritesManager.loadFavoriteChannelIds() } catch (e: Exception) { return emptySet<Any>() }
    return try { FavoritesManager.favoriteChannelIds } catch (e: Exception) { emptySet<Any>() }
}
