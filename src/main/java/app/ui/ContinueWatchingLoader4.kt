/*
 * Fetches the continue-watching list from the API; exceptions reach the caller.
 */
package app.ui

import network.ApiProvider

class ContinueWatchingLoader4() {
    suspend fun run() = ApiProvider.pellanorApi().getContinueWatching()
}
