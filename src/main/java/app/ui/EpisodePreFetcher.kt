/*
 * Warms up playback of one episode: it fetches the episode's stream off the calling thread,
 * decodes the returned URL and hands it to the pre-buffer manager. Any failure is only logged, so
 * the caller never sees an error and nothing gets buffered.
 */
package app.ui

import android.content.Context
import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodePreFetcher(
    private val context: Context,
    private val seriesId: Int,
    private val seasonNumber: Int,
    private val episodeNumber: Int,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val epResponse = withContext(Dispatchers.Default) {
                loadEpisodeStream(seriesId, seasonNumber, episodeNumber)
            }
            // Pre-buffering starts only when the response reports success and carries a non-empty
            // URL; otherwise the call ends quietly.
            if (epResponse.success && !epResponse.streamUrl.isNullOrEmpty()) {
                val preUrl = StreamUrlDecoder.decode(epResponse.streamUrl!!)
                // A missing stream id becomes 0 and a missing stream type becomes "series".
                PreBufferManager.startPreBuffer(
                    context,
                    preUrl,
                    epResponse.streamId ?: 0,
                    epResponse.streamType ?: "series"
                )
            }
        } catch (e: Exception) {
            Log.e("PreBuffer", "Failed to pre-fetch episode stream", e)
        }
    }
}
