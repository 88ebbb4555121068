/*
 * Resolves a channel's stream on IO. If the request is still current, it decodes the URL, swaps it
 * into the player and starts the stream controller. Comparing requestId with activity.playToken
 * drops results and errors from superseded requests. A failed or empty result, or an exception,
 * shows a toast, hides the global loader and shows the mini play overlay.
 */
package app.ui

import android.view.View
import android.widget.Toast
import androidx.media3.common.MediaItem
import network.ApiProvider
import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Fetches the stream URL for [channel] and starts playback. The result is
 * dropped when [requestId] no longer matches the activity's current play token.
 */
class LiveTvStreamLoader(private val requestId: Int, private val activity: LiveTvActivity, private val channel: Channel, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    try {
        val result = withContext(Dispatchers.IO) { ChannelStreamFetcher(channel) }

        // This runs after the IO call returns, because playToken may have changed while the call
        // was running.
        if (requestId != activity.playToken) return

        if (result.success && !result.streamUrl.isNullOrEmpty()) {
            // A missing id defaults to 0 and a missing type to "live"; the controller is started
            // with these values.
            activity.streamId = result.streamId ?: 0
            activity.currentStreamType = result.streamType ?: "live"
            val decodedUrl = StreamUrlDecoder.decode(result.streamUrl!!)

            val p = activity.player
            if (p != null) {
                // Stopping and clearing first leaves only the new item queued. A null player skips
                // playback, but the controller still starts.
                p.stop()
                p.clearMediaItems()
                p.setMediaItem(MediaItem.fromUri(decodedUrl))
                p.prepare()
                p.playWhenReady = true
            }

            activity.streamController.start(activity.streamId, activity.currentStreamType)
        } else {
            Toast.makeText(activity, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show()
            activity.globalLoading.visibility = View.GONE
            activity.showMiniPlayOverlay()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled job does not show an error toast.
        if (e is CancellationException) throw e
        // A newer play request owns the UI now; this stale error is dropped.
        if (requestId != activity.playToken) return
        Toast.makeText(activity, ApiProvider.errorMessage(e), Toast.LENGTH_LONG).show()
        activity.globalLoading.visibility = View.GONE
        activity.showMiniPlayOverlay()
    }
}
}
