package app.ui

import network.ApiProvider

/** The learning video list, read through the API. */
object LearningRepository {
    suspend fun getListItems() = ApiProvider.api.getLearningYoutubeList()
}
