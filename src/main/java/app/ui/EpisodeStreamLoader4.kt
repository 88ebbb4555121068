/*
 * Requests the learning-episode stream for the given episode's id.
 */
package app.ui

import com.pellanor.app.models.Episode
import network.ApiProvider

suspend fun EpisodeStreamLoader4(episode: Episode) =
    ApiProvider.getApi().getLearningEpisodeStream(episode.id)
