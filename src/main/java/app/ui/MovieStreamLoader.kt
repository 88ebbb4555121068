/*
 * Requests a movie stream on IO while the play button is disabled. On success it decodes the URL,
 * stores it with its id and type, starts progress reporting and attaches the player. The class
 * lets the loader be passed as a coroutine block; its invoke forwards to
 * MovieStreamLoader(activity). If there is no usable URL, or any error occurs, a toast shows and
 * the button returns to its play label and becomes enabled.
 */
package app.ui

import android.widget.Toast
import network.ApiProvider
import com.pellanor.app.MovieDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MovieStreamLoader(private val activity: MovieDetailActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MovieStreamLoader(activity)
}

internal suspend fun MovieStreamLoader(activity: MovieDetailActivity) {
    try {
        // The button is disabled before the request starts. Only the failure paths re-enable it
        // here.
        activity.playButton.text = "..."
        activity.playButton.isEnabled = false
        val result = withContext(Dispatchers.IO, MovieStreamFetcher2(activity))
        if (result.success && !result.streamUrl.isNullOrEmpty()) {
            val decodedUrl = StreamUrlDecoder.decode(result.streamUrl!!)
            activity.streamUrl = decodedUrl
            activity.streamId = result.streamId ?: 0
            // A missing id defaults to 0 and a missing type to "movie"; progress reporting starts
            // with these values.
            activity.streamType = result.streamType ?: "movie"
            activity.progressReporter.start(activity.streamId, activity.streamType)
            activity.attachPlayer(decodedUrl, null)
        } else {
            Toast.makeText(activity, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show()
            activity.playButton.text = "▶  Reproducir"
            activity.playButton.isEnabled = true
        }
    } catch (e: Exception) {
        Toast.makeText(activity, ApiProvider.errorMessage(e), Toast.LENGTH_LONG).show()
        activity.playButton.text = "▶  Reproducir"
        activity.playButton.isEnabled = true
    }
}
