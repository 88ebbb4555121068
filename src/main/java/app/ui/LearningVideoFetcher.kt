/*
 * Fetches a learning video's YouTube data from the API by id.
 */
package app.ui

import network.ApiProvider

suspend fun LearningVideoFetcher(videoId: Int) = ApiProvider.api.getLearningYoutubeVideo(videoId)
