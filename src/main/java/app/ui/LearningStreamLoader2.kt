/*
 * Fetches a movie's stream, decodes its URL and opens the player in learning mode with the movie's
 * ids and the current token. It then re-enables the detail screen's play button and hides its
 * spinner, after either success or a caught failure. The class is itself a suspend function of a
 * coroutine scope, which it ignores.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.pellanor.app.LearningDetailActivity
import com.pellanor.app.PlayerActivity
import network.ApiProvider
import com.pellanor.app.models.StreamResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LearningStreamLoader2(private val activity: LearningDetailActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegates to the overload below with the activity given at construction.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke(activity)

    suspend fun invoke(activity: LearningDetailActivity) {
        try {
            // Only the network call runs on IO; the code after it, including the view updates,
            // runs back on the caller's context.
            val response: StreamResponse = withContext(Dispatchers.IO) {
                val api = ApiProvider.api()
                val movieId = activity.movieId
                api.getMovieStream(movieId, 1)
            }
            val rawUrl = response.streamUrl
            // A null or blank URL, or one that decodes to blank, skips the player silently, with
            // no toast.
            if (rawUrl != null && rawUrl.isNotBlank()) {
                val decodedUrl = StreamUrlDecoder.decode(rawUrl)
                if (decodedUrl.isNotBlank()) {
                    val intent = Intent(activity, PlayerActivity::class.java).apply {
                        putExtra("url", decodedUrl)
                        putExtra("title", activity.movieName)
                        putExtra("stream_id", response.streamId ?: 0)
                        putExtra("stream_type", response.streamType ?: "movie")
                        putExtra("content_type", "movie")
                        putExtra("content_id", activity.movieId)
                        putExtra("jwt", ApiProvider.jwt)
                        putExtra("api_base_url", "https://api.streaming.example")
                        putExtra("learning_mode", true)
                        putExtra("learning_movie_id", activity.movieId)
                    }
                    activity.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            // Catches failures from the fetch, the decoding and the launch alike, then falls
            // through to the UI reset.
            Toast.makeText(activity, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show()
        }
        activity.loadingSpinner.visibility = View.GONE
        activity.btnPlay.isEnabled = true
    }
}
