package app.ui

import com.pellanor.app.LiveTvActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateChannelStrip(activity: LiveTvActivity, category: String) {
    try {
        // Only the load runs on IO; the adapter is updated on the caller's context.
        val channels = withContext(Dispatchers.IO) { loadChannelList(activity, category) }
        activity.channelStripAdapter.replaceChannels(channels)
        activity.channelStrip.scrollToPosition(0)
    } catch (e: Exception) {
        // Failure clears the strip instead of keeping the old channels.
        activity.channelStripAdapter.replaceChannels(emptyList())
    }
}
