/*
 * Requests the movie's stream on the IO dispatcher. Only a response that reports success and has a
 * non-empty URL is decoded and handed to PreBufferManager; any other response does nothing.
 */
package app.ui

import android.content.Context
import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** Fetches a movie's stream and hands it to PreBufferManager, as EpisodePreFetcher does for an episode. */
class MoviePreFetcher(private val context: Context, private val movieId: Int, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Exceptions from the request, the decoding or the pre-buffer start are logged under the
        // PreBuffer tag and swallowed, so the calling coroutine carries on.
        try {
            val stream = withContext(Dispatchers.IO) { ApiProvider.api.getMovieStream(movieId, 1) }
            if (stream.success && !stream.streamUrl.isNullOrEmpty())
                // A missing stream id falls back to 0, and a missing type falls back to "movie".
                PreBufferManager.startPreBuffer(context, StreamUrlDecoder.decode(stream.streamUrl), stream.streamId ?: 0, stream.streamType ?: "movie")
        } catch (e: Exception) {
            Log.e("PreBuffer", "Failed to pre-fetch movie stream", e)
        }
    }
}
