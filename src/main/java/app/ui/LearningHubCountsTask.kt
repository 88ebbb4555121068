/*
 * Loads learning-hub items on the IO dispatcher, counts them by type and writes singular or plural
 * Spanish labels into three count views. On failure it shows an offline message instead, and the
 * finally block hides the spinner either way.
 */
package app.ui

import com.pellanor.app.PhoneLearningHubActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LearningHubCountsTask(private val activity: PhoneLearningHubActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Lets the task run as a coroutine block; the scope is ignored and the work goes to the
     * no-argument invoke.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val items = withContext(Dispatchers.IO) { LearningHubLoader2() }
            val movies = items.count { it.type == "movie" }
            val series = items.count { it.type == "series" }
            val youtube = items.count { it.type == "youtube" }
            // Only a count of exactly 1 takes the singular, so 0 gives "0 películas".
            activity.countMovies.text = if (movies == 1) "1 película" else "$movies películas"
            activity.countSeries.text = if (series == 1) "1 serie" else "$series series"
            activity.countYoutube.text = if (youtube == 1) "1 video" else "$youtube videos"
        } catch (e: Exception) {
            activity.countMovies.text = "Sin conexión"
            activity.countSeries.text  = ""
            activity.countYoutube.text = ""
        } finally {
            activity.loadingSpinner.visibility = android.view.View.GONE
        }
    }
}
