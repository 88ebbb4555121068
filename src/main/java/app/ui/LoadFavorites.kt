/*
 * Makes the same getFavoriteItems call as loadFavoriteItems.
 */
package app.ui

import network.ApiProvider

suspend fun loadFavorites() = ApiProvider.api.getFavoriteItems()
