/*
 * Resolves a course episode's stream off the main thread, stores it on the detail activity and
 * starts playback. On failure it hides the player spinner and shows a toast instead. The class
 * wraps the same call as a suspend block that takes a coroutine scope, so it can be launched.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.PhoneCourseDetailActivity
import com.pellanor.app.models.LearningCourseEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CourseEpisodeStreamLoader(activity: PhoneCourseDetailActivity, episode: LearningCourseEpisode) {
    try {
        val stream = withContext(Dispatchers.IO) { LearningStreamLoader(episode).run() }
        // The stream, its URL and the episode are stored before playStream runs, so the activity's
        // state matches what is playing.
        activity.currentStream = stream
        activity.currentUrl = stream.url
        activity.currentEpisode = episode
        activity.playStream(stream)
    } catch (e: Exception) {
        activity.playerLoading.visibility = View.GONE
        // The message is cut to 120 characters, and a null message prints as "null".
        Toast.makeText(activity, "Error: ${e.message?.take(120)}", Toast.LENGTH_LONG).show()
    }
}

class CourseEpisodeStreamLoader(
    private val activity: PhoneCourseDetailActivity, private val episode: LearningCourseEpisode, completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = CourseEpisodeStreamLoader(activity, episode)
}
