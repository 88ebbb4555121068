/*
 * Toggles the favourite state of one channel, then refreshes the live TV screen from the favourite
 * ids that the toggle returns.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveTvChannelLoader(
    private val activity: LiveTvActivity,
    private val channel: Channel
) {
    suspend operator fun invoke() {
        // The toggle runs on the default dispatcher; the screen updates below resume on the
        // caller's context.
        val ids = withContext(Dispatchers.Default) {
            fetchChannels(channel)
        }
        // The new set is stored on the activity first, because the list adapter is then handed
        // that same set.
        activity.favoriteIds = ids.toSet()
        activity.updateOsd()
        activity.listaChannelAdapter.setFavoriteIds(activity.favoriteIds)
        activity.channelStripAdapter.setSelectedId(activity.currentChannel?.id)
    }
}

private suspend fun fetchChannels(channel: Channel) = FavoritesManager.toggleFavoriteChannel(channel.id)
