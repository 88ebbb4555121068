/*
 * Fetches the especial browse data from the API in one call.
 */
package app.ui

import network.ApiProvider

internal suspend fun fetchEspecialBrowse() = ApiProvider.api().getEspecialBrowse()
