/*
 * Fetches the profile list from the shared API client.
 */
package app.ui

import network.ApiProvider

internal suspend fun loadProfiles() = ApiProvider.api().getProfiles()
