/*
 * Loads an episode's stream for the course screen and starts playback, disabling the play button
 * meanwhile. On success the stream, its URL and the episode are stored on the activity before
 * startStream runs; on failure a toast describes the error and the button goes back to its play
 * symbol, enabled.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.CourseDetailActivity
import com.pellanor.app.models.Episode
import com.pellanor.app.models.LearningEpisodeStream
import kotlinx.coroutines.Dispatchers
import network.ApiProvider
import vocabulary.runInContext

class EpisodeStreamLoader5(private val courseActivity: CourseDetailActivity, private val episode: Episode, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()
    suspend fun run() {
        try {
            // The placeholder text and disabled state block repeated taps while the request is in
            // flight.
            courseActivity.btnPlay.text = "..."
            courseActivity.btnPlay.isEnabled = false
            val stream = runInContext(Dispatchers.IO) { EpisodeStreamLoader4(episode) } as LearningEpisodeStream
            courseActivity.currentStream = stream
            courseActivity.currentStreamUrl = stream.url
            courseActivity.currentEpisode = episode
            CourseDetailActivity.startStream(courseActivity, stream)
        } catch (e: Exception) {
            Toast.makeText(courseActivity, "Error: " + ApiProvider.describe(e), Toast.LENGTH_LONG).show()
            courseActivity.btnPlay.text = "\u25b6"
            courseActivity.btnPlay.isEnabled = true
        }
    }
}
