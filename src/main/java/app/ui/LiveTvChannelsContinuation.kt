/*
 * Fetches EPG data for at most the first 20 channels in one bulk call and merges it into the
 * activity's map. It then hands the map to the list adapter and refreshes it. When requested and
 * no channel is current, it selects the first channel.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.LiveTvActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveTvActivity.loadEpgBulk(channelIds: List<Int>, autoSelectFirst: Boolean) {
    try {
        // Ids are comma-joined, e.g. [3, 7, 9] becomes "3,7,9", and any id after the twentieth is
        // left out.
        val ids = channelIds.take(20).joinToString(",")
        val response = withContext(Dispatchers.IO) { ApiProvider.api().getEpgBulk(ids) }
        val mapped = response.mapKeys { it.key.toIntOrNull() ?: 0 }.filterKeys { it > 0 }
        epgByChannelId.putAll(mapped)
        listaChannelAdapter.epgByChannelId = epgByChannelId
        listaChannelAdapter.notifyDataSetChanged()

        if (autoSelectFirst && currentChannel == null) {
            // Posted to the list's queue, so the selection runs after this call has finished
            // rather than inside it.
            listaChannelList.post { selectChannelByIndex(0) }
        }
    } catch (_: Exception) {
        // Non-critical
    }
}

/** The EPG load as the lista's page loader calls it. */
suspend fun LiveTvChannelsContinuation(channelIds: List<Int>, activity: LiveTvActivity, autoSelectFirst: Boolean) = activity.loadEpgBulk(channelIds, autoSelectFirst)
