/*
 * Holds the in-memory set of favourite channel ids. One call replaces the set from the server, and
 * the other flips one id and returns the live set. Both calls swallow every exception, so callers
 * never see an error.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.FavoriteToggleRequest
import com.pellanor.app.models.FavoriteToggleResponse

object FavoritesManager {

    // ---- State ----
    var favoriteChannelIds: MutableSet<Int> = mutableSetOf()
        private set

    // ---- Data loading ----
    suspend fun loadFavoriteChannelIds() {
        try {
            val ids = ApiProvider.api().getFavoriteChannelIds()
            // The whole set is replaced, so earlier local toggles are discarded; if the call
            // fails, the previous set stays.
            favoriteChannelIds = ids.toMutableSet()
        } catch (_: Exception) {
            // Silently fail - don't show error for this
        }
    }

    // ---- Actions ----
    suspend fun toggleFavoriteChannel(channelId: Int): MutableSet<Int> {
        try {
            val resp: FavoriteToggleResponse = ApiProvider.api().toggleFavorite(
                FavoriteToggleRequest("channel", channelId)
            )
            // The server's answer decides the state, and adding or removing an id already in that
            // state changes nothing.
            if (resp.isFavorite) {
                favoriteChannelIds.add(channelId)
            } else {
                favoriteChannelIds.remove(channelId)
            }
        } catch (_: Exception) {
            // Toggle locally even if API fails
            if (favoriteChannelIds.contains(channelId)) {
                favoriteChannelIds.remove(channelId)
            } else {
                favoriteChannelIds.add(channelId)
            }
        }
        // This is the manager's own mutable set rather than a copy, so a caller who edits it
        // changes the shared state.
        return favoriteChannelIds
    }

}
