package app.ui

import network.ApiProvider

/**
 * Passes "evento" and 500 to fetchWithRetry; nothing is caught here.
 */
suspend fun fetchEvents() = fetchWithRetry(ApiProvider.api(), "evento", 500)
