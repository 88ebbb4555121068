/*
 * Fetches series categories, returning an empty list when an Exception is thrown.
 */
package app.ui

import network.ApiProvider as ApiClient

class SeriesCategoriesLoader2 {
    suspend fun load(): List<*> = try { ApiClient.getApiService().getSeriesCategories() } catch (e: Exception) { emptyList<Any>() }
}
