package app.ui

import network.ApiProvider

/** A continue-watching entry, as the phone home reads it. */
typealias StreamHistoryItem = com.pellanor.app.models.ContinueWatchingItem

class ContinueWatchingLoader(completion: kotlin.coroutines.Continuation<*>? = null) {
/**
 * Any request failure yields an empty list instead of an exception.
 */
suspend operator fun invoke(): List<StreamHistoryItem> = try {
    ApiProvider.get().getContinueWatching()
} catch (_: Exception) {
    emptyList()
}
}
