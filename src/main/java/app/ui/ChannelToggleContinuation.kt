/*
 * Flips a channel's favourite state through FavoritesManager, using its id.
 */
package app.ui

import com.pellanor.app.models.Channel

internal suspend fun toggleFavorite(channel: Channel) = FavoritesManager.toggleFavoriteChannel(channel.id)
