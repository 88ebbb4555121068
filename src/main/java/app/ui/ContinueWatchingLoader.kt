package app.ui

import network.ApiProvider

/**
 * Any request failure yields an empty list instead of an exception.
 */
private suspend fun loadContinueWatching(): List<StreamHistoryItem> = try {
    ApiProvider.get().getContinueWatching()
} catch (_: Exception) {
    emptyList()
}
