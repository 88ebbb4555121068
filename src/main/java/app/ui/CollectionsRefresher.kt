/*
 * Fetches the collections from the API, passing 200 as argument.
 */
package app.ui

import network.ApiProvider

suspend fun refreshCollections() = ApiProvider.api().getCollections(200)
