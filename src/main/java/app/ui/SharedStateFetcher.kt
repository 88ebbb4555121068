/*
 * Reloads the favorite channel ids and returns the manager's resulting set, or an empty set if
 * anything throws.
 */
package app.ui

class SharedStateFetcher {
    suspend operator fun invoke(): Any? {
        return try {
            FavoritesManager.loadFavoriteChannelIds()
            FavoritesManager.favoriteChannelIds
        } catch (e: Exception) {
            emptySet<Int>()
        }
    }
}
