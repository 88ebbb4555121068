package app.ui

import network.ApiProvider

/**
 * The request is not wrapped here, so its exceptions reach the caller.
 */
suspend fun loadCollections() = ApiProvider.api().getCollections(200)
