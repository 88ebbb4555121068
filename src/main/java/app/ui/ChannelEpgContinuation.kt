/*
 * Fetches the EPG for one channel off the main thread and merges it into the activity's shared
 * epgByChannelId map. If the info overlay is still visible, it writes the current programme's
 * title and time range into that overlay. The wrapper class lets the load run as a coroutine block
 * that takes a scope.
 */
package app.ui

import android.view.View
import network.ApiProvider
import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveTvActivity.loadChannelEpg(channel: Channel) {
    try {
        val resp = withContext(Dispatchers.IO) { ApiProvider.api().getChannelEpg(channel) }
        // Keys that don't parse as integers become 0, and the filter drops them along with 0
        // itself, so "12" stays as 12 while "abc" and "0" are removed.
        val mapped = resp.mapKeys { it.key.toIntOrNull() ?: 0 }.filterKeys { it > 0 }
        epgByChannelId.putAll(mapped)
        val epg = mapped[channel.id]
        // The overlay's visibility is read after the network call returns, so text is only written
        // if the overlay is still showing at that point.
        if (epg?.current != null && !epg.current.title.isNullOrEmpty() && channelInfoOverlay.visibility == View.VISIBLE) {
            // start and end are multiplied by 1000 to give the milliseconds Date expects, e.g. 60
            // becomes 60000.
            val start = timeFormat.format(Date(epg.current.start * 1000L))
            val end = timeFormat.format(Date(epg.current.end * 1000L))
            infoChannelEpg.text = "${epg.current.title}  $start-$end"
            infoChannelEpg.visibility = View.VISIBLE
        }
    } catch (_: Exception) { }
}

class ChannelEpgContinuation(private val activity: LiveTvActivity, private val channel: Channel, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadChannelEpg(channel)
}
