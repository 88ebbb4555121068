/*
 * Toggles the favorite state of the given channel by its id and returns FavoritesManager's result.
 */
package app.ui

import com.pellanor.app.models.Channel

class ChannelFetcher(private val channel: Channel) {
    suspend operator fun invoke(): Any? {
        return FavoritesManager.toggleFavoriteChannel(channel.id)
    }
}
