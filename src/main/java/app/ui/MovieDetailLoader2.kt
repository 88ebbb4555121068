/*
 * Loads a movie's details off the main thread, binds them to the screen and focuses the play
 * button. It then starts the extras, favorite and progress work and pre-buffering. Any error is
 * toasted, and the spinner is hidden either way. The class wraps the call as a launchable suspend
 * block.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.MovieDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDetailLoader2(private val activity: MovieDetailActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MovieDetailLoader2(activity)
}

suspend fun MovieDetailLoader2(activity: MovieDetailActivity) {
    try {
        val detail = withContext(Dispatchers.IO) { MovieDetailLoader(activity).run() }
        activity.movieDetail = detail
        MovieDetailActivity.bindMovieDetail(activity, detail)
        activity.playButton.requestFocus()
        if (activity.intent.getBooleanExtra("autoplay", false)) {
            // Removing the extra means a later load on the same intent does not autoplay again.
            activity.intent.removeExtra("autoplay")
            activity.pendingFocus = true
            activity.playButton.post(MovieDetailActionRunnable(activity, 2))
        }
        // These three run independently in the activity's scope and are not awaited.
        activity.scope.launch { MovieExtrasLoader(activity)() }
        activity.scope.launch { activity.checkMovieFavorite() }
        activity.scope.launch { MovieProgressLoader(activity) }
        PreBufferManager.prepareMovie(activity, activity.movieId)
    } catch (e: Exception) {
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        activity.loadingSpinner.visibility = View.GONE
    }
}
