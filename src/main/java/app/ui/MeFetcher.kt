package app.ui

import network.ApiProvider

/**
 * Suspends without catching anything, so callers must handle failures.
 */
suspend fun MeFetcher() = ApiProvider.api.getMe()
