/*
 * Fetches one page of up to 10 movies for a category and marks each one with type "movie". The
 * loader class exposes this as a suspend function of a coroutine scope.
 */
package app.ui

import com.pellanor.app.models.SeriesItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

class MovieItemsLoader(private val categoryId: Int?, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> List<SeriesItem> {
    override suspend fun invoke(scope: CoroutineScope) = loadMovies(categoryId)
}

private suspend fun loadMovies(categoryId: Int?): List<SeriesItem> {
    // A null category id makes no request at all.
    if (categoryId == null) return emptyList()
    return try {
        ApiProvider.get().getMovies(perPage = 10, categoryId = categoryId)
            .data.map { it.copy(type = "movie") }
    } catch (_: Exception) {
        // A failed request also gives an empty list.
        emptyList()
    }
}
