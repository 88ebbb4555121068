/*
 * Fetches the stream for a learning-course episode by its id; exceptions reach the caller.
 */
package app.ui

import com.pellanor.app.models.LearningCourseEpisode
import network.ApiProvider

class LearningStreamLoader(private val episode: LearningCourseEpisode) {
    suspend fun run() = ApiProvider.pellanorApi().getLearningEpisodeStream(episode.id)
}
