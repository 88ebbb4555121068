/*
 * Refills the live TV channel strip for a category. The list is loaded on the IO dispatcher, then
 * handed to the strip's adapter, and the strip scrolls back to its first item.
 * LiveTvChannelStripUpdater runs this for its stored activity and category.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateChannelStrip(activity: LiveTvActivity, category: String) {
    try {
        // Only the load leaves the caller's dispatcher; the adapter and scroll calls run after
        // withContext returns to the calling context.
        val channels = withContext(Dispatchers.IO) { loadChannelList(activity, category) }
        activity.channelStripAdapter.replaceChannels(channels)
        activity.channelStrip.scrollToPosition(0)
    } catch (e: Exception) {
        // On any failure the strip is emptied and not scrolled.
        activity.channelStripAdapter.replaceChannels(emptyList())
    }
}

class LiveTvChannelStripUpdater(private val activity: LiveTvActivity, private val category: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateChannelStrip(activity, category)
}
