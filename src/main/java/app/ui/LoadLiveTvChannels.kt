/*
 * Chooses the channels for a view mode by its ordinal, taking them from activity state or the API;
 * any unlisted ordinal yields an empty list.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import network.ApiProvider

suspend fun loadLiveTvChannels(viewMode: ChannelViewMode, activity: LiveTvActivity): List<Channel> = when (viewMode.ordinal) {
    // Falls back to the first 20 channels, or fewer if the list is shorter, when
    // lastPlayedChannels is empty.
    0    -> activity.lastPlayedChannels.ifEmpty { activity.channels.take(20) }
    3    -> activity.channels.filter { ChannelIdStore.ids.contains(it.id) }
    4    -> ApiProvider.api().getRecentChannels()
    else -> emptyList()
}
