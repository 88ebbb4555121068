/*
 * Picks the channel list for a category key, mostly from the activity's cached lists. Only
 * "recents" calls the API, and its exceptions are not caught here.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import network.ApiProvider

internal suspend fun loadChannelList(activity: LiveTvActivity, category: String): List<Channel> = when (category) {
    "live" -> activity.channels
    "popular" -> activity.lastPlayedChannels.ifEmpty { activity.channels.take(20) }
    "favorites" -> {
        val favs = app.ui.FavoritesManager.favoriteChannelIds
        activity.channels.filter { ch -> favs.contains(ch.id) }
    }
    "recents" -> ApiProvider.get().getRecentChannels()
    else -> activity.lastPlayedChannels
}
