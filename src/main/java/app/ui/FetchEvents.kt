package app.ui

import network.ApiProvider

/**
 * Passes "evento" and 500 to fetchWithRetry; nothing is caught here.
 */
suspend fun fetchEvents() = fetchWithRetry(ApiProvider.api(), "evento", 500)

/** One page of a section's titles (up to [perPage]), asked a second time after a failure; the second failure reaches the caller. */
suspend fun fetchWithRetry(api: com.pellanor.app.api.PellanorApi, section: String, perPage: Int): com.pellanor.app.models.PaginatedResponse =
    try { api.getSectionItems(section, perPage, 1) } catch (e: Exception) { kotlinx.coroutines.delay(1000); api.getSectionItems(section, perPage, 1) }
