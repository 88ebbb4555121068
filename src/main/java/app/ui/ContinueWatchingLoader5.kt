/*
 * Fetches the continue-watching list, or returns an empty list if the call throws any exception.
 */
package app.ui

import network.ApiProvider

suspend inline fun loadContinueWatching(): List<*> {
    return try {
        ApiProvider.getApi().getContinueWatching()
    } catch (_: Exception) {
        emptyList<Any>()
    }
}
