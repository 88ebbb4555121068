package app.ui

import com.pellanor.app.models.Channel

/**
 * Toggles by channel id only; no other channel field is passed.
 */
suspend fun toggleFavorite(channel: Channel) =
    FavoritesManager.toggleFavoriteChannel(channel.id)
