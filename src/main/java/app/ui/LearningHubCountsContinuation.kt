/*
 * Loads all learning hub items off the main thread and counts them by type. It writes each count
 * as a singular/plural phrase into three text views, clearing them on failure. The progress bar is
 * then hidden whether the load worked or not. The class wraps the call so it can run as a
 * coroutine block taking a scope.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import network.ApiProvider
import com.pellanor.app.LearningHubActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LearningHubActivity.loadCounts(
    movieCountText: TextView,
    seriesCountText: TextView,
    videoCountText: TextView,
    progressBar: ProgressBar
) {
    try {
        try {
            val allItems = withContext(Dispatchers.IO) { ApiProvider.api().getLearningHub() }
            // Items whose type is not movie, series or youtube are counted nowhere, and an empty
            // list yields three zero counts.
            val moviesCount = allItems.count { it.type == "movie" }
            val seriesCount = allItems.count { it.type == "series" }
            val videosCount = allItems.count { it.type == "youtube" }
            movieCountText.text = formatCount(moviesCount, "película", "películas")
            seriesCountText.text = formatCount(seriesCount, "serie", "series")
            videoCountText.text = formatCount(videosCount, "video", "videos")
        } catch (e: Exception) {
            // Non-critical: just keep empty counts
            movieCountText.text = ""
            seriesCountText.text = ""
            videoCountText.text = ""
        }
    } finally {
        // Kept in finally so the bar is hidden on every outcome, including one that escapes the
        // inner catch.
        progressBar.visibility = View.GONE
    }
}

class LearningHubCountsContinuation(
    private val movieCountText: TextView, private val activity: LearningHubActivity, private val seriesCountText: TextView,
    private val videoCountText: TextView, private val progressBar: ProgressBar, completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.loadCounts(movieCountText, seriesCountText, videoCountText, progressBar)
}
