/*
 * Runs LiveTvChannelsBlock for the channel on the IO dispatcher and stores its results as a set in
 * the activity's favoriteIds. That same set is then passed to both channel adapters. Exceptions
 * are not caught here.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reloads the favorite ids and refreshes both channel lists. */
internal class LiveTvChannelsLoader(
    private val activity: LiveTvActivity,
    private val channel: Channel,
) {
    suspend operator fun invoke() {
        val channels = withContext(Dispatchers.IO) { LiveTvChannelsBlock(channel)() }
        activity.favoriteIds = channels.toSet()
        activity.listaChannelAdapter.setFavoriteIds(activity.favoriteIds)
        activity.sidePanelAdapter.setFavoriteIds(activity.favoriteIds)
        val current = activity.currentChannel
        // The on-screen display is refreshed only when this loader's channel is the one currently
        // playing.
        if (current != null && current.id == channel.id) {
            activity.updateOsd()
        }
    }
}
