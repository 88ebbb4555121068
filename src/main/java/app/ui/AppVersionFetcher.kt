package app.ui

import app.network.ApiProvider

/**
 * Errors propagate to the caller.
 */
suspend fun fetchAppVersion() =
        ApiProvider.getApi().getAppVersion()
