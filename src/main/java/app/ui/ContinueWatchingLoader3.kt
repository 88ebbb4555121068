/*
 * Fetches the continue-watching list from the API and returns an empty list on any exception.
 */
package app.ui

import network.ApiProvider

class ContinueWatchingLoader3 {

    suspend operator fun invoke() = try {
        ApiProvider.api().getContinueWatching()
    } catch (e: Exception) {
        emptyList()
    }
}
