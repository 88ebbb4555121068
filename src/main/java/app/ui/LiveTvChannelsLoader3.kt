/*
 * Reloads the live TV channels for one ScreenMode on the IO dispatcher and stores the result in
 * two activity fields. It then refreshes the side-panel adapter in place: the channel list,
 * favorite ids, watched ids and the selected channel. It also switches between the empty label and
 * the list, and scrolls the list to the current channel. A failure shows "Error al cargar".
 */
package app.ui

import android.view.View
import com.pellanor.app.LiveTvActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveTvChannelsLoader3(private val category: ScreenMode, private val activity: LiveTvActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()


    suspend operator fun invoke() {
        try {
            val fresh = withContext(Dispatchers.IO) { loadLiveTvChannels(category, activity) }
            // Both fields hold the same list instance.
            activity.favoritesAndRecents = fresh
            activity.channelStripChannels = fresh

            // Refresh the side panel adapter in place
            activity.sidePanelAdapter.let { adapter ->
                adapter.channels.clear()
                adapter.channels.addAll(fresh)
                adapter.notifyDataSetChanged()
                // Favorite and watched ids are taken from the activity's current state on every
                // reload, not from the fetched list.
                adapter.setFavoriteIds(activity.favoriteIds)
                adapter.watchedIds = activity.channelIdSet
                adapter.notifyDataSetChanged()
                adapter.setSelectedChannel(activity.currentChannel?.id)

                // Exactly one of the empty label and the list is visible at a time.
                activity.sidePanelEmpty.visibility = if (fresh.isEmpty()) View.VISIBLE else View.GONE
                activity.sidePanelChannelList.visibility = if (fresh.isNotEmpty()) View.VISIBLE else View.GONE

                // Scroll to current channel
                val currentId = activity.currentChannel?.id
                if (currentId != null && fresh.isNotEmpty()) {
                    // indexOfFirst gives -1 when the current channel is not in the fresh list, so
                    // no scroll happens.
                    val idx = fresh.indexOfFirst { it.id == currentId }
                    // post delays the scroll until the UI thread finishes its current work, which
                    // is after the adapter's change notifications.
                    if (idx >= 0) activity.sidePanelChannelList.post { activity.sidePanelChannelList.scrollToPosition(idx) }
                }
            }
        } catch (e: Exception) {
            // Only the empty label is changed here, so the list keeps whatever visibility it had
            // before.
            activity.sidePanelEmpty.visibility = View.VISIBLE
            activity.sidePanelEmpty.text = "Error al cargar"
        }
    }
}
