/*
 * Suspends to fetch the profiles list from the API.
 */
package app.ui

import network.ApiProvider

suspend fun loadProfiles() = ApiProvider.api.getProfiles()
