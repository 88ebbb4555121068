/*
 * Fetches movie categories, yielding an empty list when the call throws.
 */
package app.ui

import network.ApiProvider

class MovieCategoriesLoader2() {
    suspend fun run(): List<*> {
        return try { ApiProvider.pellanorApi().getMovieCategories() } catch (e: Exception) { emptyList<Any>() }
    }
}
