/*
 * Toggles a channel's favourite state off the main thread and stores the returned favourite ids on
 * the activity. It then refreshes the event adapter with those ids. The loader class is invoked
 * with a coroutine scope and forwards its activity and channel.
 */
package app.ui

import com.pellanor.app.PhoneEventActivity
import com.pellanor.app.models.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadPhoneEvents(activity: PhoneEventActivity, channel: Channel) {
    // Exceptions are not caught here, so a failed toggle reaches whoever launched the loader.
    val events = withContext(Dispatchers.IO) { fetchChannelEvents(channel) }
    activity.selectedIds = events.toSet()
    // If no adapter exists yet, only the activity's id set is updated.
    activity.eventAdapter?.apply {
        favoriteIds = activity.selectedIds
        notifyDataSetChanged()
    }
}

class PhoneEventLoader(private val activity: PhoneEventActivity, private val channel: Channel, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadPhoneEvents(activity, channel)
}

/** The phone events' favourite toggle: the channel's favourite state flips, and the favourite ids come back. */
private suspend fun fetchChannelEvents(channel: Channel): Set<Int> = FavoritesManager.toggleFavoriteChannel(channel.id)
