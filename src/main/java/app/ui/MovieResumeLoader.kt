package app.ui

import com.pellanor.app.MovieDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MovieResumeLoader(private val activity: MovieDetailActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MovieProgressLoader(activity)
}

/**
 * The saved position of an unfinished movie becomes resumeSeconds, which the next attachPlayer seeks to once, and the
 * play button reads "Continuar". A finished movie, no progress or a failed call leaves it at 0.
 */
suspend fun MovieProgressLoader(activity: MovieDetailActivity) {
    try {
        val progress = withContext(Dispatchers.IO) { fetchMovieProgress(activity) }
        if (progress.completed || progress.position <= 0) return
        activity.resumeSeconds = progress.position
        if (!activity.playerActive) activity.playButton.text = "▶  Continuar"
    } catch (_: Exception) {
    }
}
