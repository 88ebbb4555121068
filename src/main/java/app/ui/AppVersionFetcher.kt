/*
 * Fetches the app version through the shared API client, suspending until the call returns.
 */
package app.ui

import network.ApiProvider

suspend fun fetchAppVersion() =
        ApiProvider.getApi().getAppVersion()
