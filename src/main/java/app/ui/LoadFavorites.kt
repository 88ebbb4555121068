package app.ui

import com.pellanor.app.api.ApiProvider

/**
 * Same request as loadFavoriteItems: both return ApiProvider.api.getFavoriteItems().
 */
suspend fun loadFavorites() = ApiProvider.api.getFavoriteItems()
