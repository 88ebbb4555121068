/*
 * Returns what the shared API client's getMe call returns.
 */
package app.ui

import network.ApiProvider

internal suspend fun loadUserProfile() = ApiProvider.api().getMe()
