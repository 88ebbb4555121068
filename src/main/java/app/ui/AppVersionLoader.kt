/*
 * Returns the app version reported by the shared API client.
 */
package app.ui

import network.ApiProvider

internal suspend fun loadAppVersion() = ApiProvider.api().getAppVersion()
