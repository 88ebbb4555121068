package app.ui

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodePreFetcher(
    private val context: Context,
    private val seriesId: Int,
    private val seasonNumber: Int,
    private val episodeNumber: Int
) {
    suspend operator fun invoke() {
        try {
            val epResponse = withContext(Dispatchers.Default) {
                fetchEpisodeStream(seriesId, seasonNumber, episodeNumber)
            }
            // Pre-buffering starts only when the response succeeded and gave a non-empty URL,
            // which also makes the non-null assertion below hold.
            if (epResponse.success && !epResponse.streamUrl.isNullOrEmpty()) {
                val preUrl = StreamUrlDecoder.decode(epResponse.streamUrl!!)
                PreBufferManager.start(
                    context,
                    preUrl,
                    epResponse.streamId ?: 0,
                    epResponse.streamType ?: "series"
                )
            }
        } catch (e: Exception) {
            // Errors are logged and not rethrown, so a failed pre-fetch never reaches the caller.
            Log.e("PreBuffer", "Failed to pre-fetch episode stream", e)
        }
    }
}
