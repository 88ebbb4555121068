package app.ui

/**
 * Passes "evento" and 500 to fetchWithRetry; nothing is caught here.
 */
suspend fun fetchEvents() = fetchWithRetry(ApiProvider.api(), "evento", 500)
