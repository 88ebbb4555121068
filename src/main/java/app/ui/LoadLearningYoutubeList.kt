/*
 * Fetches the learning YouTube list from the API, offered both as a function and as an invokable
 * class.
 */
package app.ui

import network.ApiProvider

suspend fun loadLearningYoutubeList() = ApiProvider.api().getLearningYoutubeList()

/** LearningChannelsLoader calls it as LoadLearningYoutubeList()(). */
class LoadLearningYoutubeList {
    suspend operator fun invoke() = loadLearningYoutubeList()
}
