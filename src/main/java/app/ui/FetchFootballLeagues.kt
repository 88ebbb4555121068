/*
 * Fetches the football leagues; failures reach the caller unchanged.
 */
package app.ui

import network.ApiProvider

suspend fun fetchFootballLeagues() = ApiProvider.api().getFootballLeagues()
