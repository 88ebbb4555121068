/*
 * Fetches continue-watching history items from the API; any exception, including from getting the
 * API, yields an empty list.
 */
package app.ui

import network.ApiProvider

/** Loads the continue-watching list. */
internal class ContinueWatchingLoader2 {
    suspend operator fun invoke(): List<com.pellanor.app.models.WatchHistoryItem> = try {
        val api = ApiProvider.getApi()
        api.getContinueWatching()
    } catch (e: Exception) {
        emptyList()
    }
}
