/*
 * Suspends to fetch the favorite items list from the API.
 */
package app.ui

import network.ApiProvider

suspend fun loadFavoriteItems() = ApiProvider.api.getFavoriteItems()
