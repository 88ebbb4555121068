package app.ui

import com.pellanor.app.api.ApiProvider

/**
 * Same request as loadFavorites; there is no catch, so errors reach the caller.
 */
suspend fun loadFavoriteItems() = ApiProvider.api.getFavoriteItems()
