/*
 * Fetches a movie stream on the IO dispatcher, decodes its URL, and stores the URL, id and type on
 * the activity. It then opens the stream in VLC or in the in-app player. A missing stream or any
 * exception restores the play button and shows a toast.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun PhoneMovieDetailActivity.loadStream() {
    try {
        val response = withContext(Dispatchers.IO) { loadMovieStream(this@loadStream) }
        // A null or empty URL skips decoding and stays null.
        val streamUrl = response.streamUrl?.takeIf { it.isNotEmpty() }?.let { StreamUrlDecoder.decode(it) }

        // Playback needs both the success flag and a non-empty decoded URL; if either is missing,
        // control falls through to the "not available" toast.
        if (response.success && !streamUrl.isNullOrEmpty()) {
            this.streamUrl = streamUrl
            streamId = response.streamId ?: 0
            streamType = response.streamType ?: "movie"
            
            // Only an explicit true picks VLC; a null or false value plays in the app.
            if (response.useVlc == true) {
                launchVlc()
            } else {
                playStream(streamUrl)
            }
            return
        }
        
        playerLoading.visibility = View.GONE
        btnPlay.visibility = View.VISIBLE
        Toast.makeText(this, "Stream no disponible", Toast.LENGTH_SHORT).show()
        
    } catch (e: Exception) {
        // An exception shows a different toast from the unavailable case, so the two failures can
        // be told apart.
        playerLoading.visibility = View.GONE
        btnPlay.visibility = View.VISIBLE
        Toast.makeText(this, "Error al reproducir", Toast.LENGTH_SHORT).show()
    }
}

/** The block the play button starts when no stream is resolved yet. */
class PhoneMovieStreamLoader(private val activity: PhoneMovieDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.loadStream()
}
