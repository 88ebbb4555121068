/*
 * Builds the home screen data by starting three loads in parallel on the IO dispatcher in the
 * given scope: the base rows, the favorites and the continue-watching items. It returns the first
 * list unchanged, and the rows with a favorites row and a continue row spliced in.
 */
package app.ui

import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.ContinueWatchingItem
import com.pellanor.app.models.FavoriteItemsResponse
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun HomeRowsLoader3(coroutineScope: CoroutineScope): Pair<List<SeriesItem>, List<BrowseRow>> {
    val firstRowsDeferred = coroutineScope.async(Dispatchers.IO) { SuspendRunner() }
    val rankedDeferred1 = coroutineScope.async(Dispatchers.IO) { FavoriteItemsLoader2().run() }
    val rankedDeferred2 = coroutineScope.async(Dispatchers.IO) { ContinueWatchingLoader3()() }
    val ranked0 = firstRowsDeferred.await()
    val firstRows: List<SeriesItem> = ranked0.first
    val rest: List<BrowseRow> = ranked0.second
    val favorites: FavoriteItemsResponse? = rankedDeferred1.await()
    val continueItems: List<ContinueWatchingItem> = rankedDeferred2.await()
    val movieContinue = continueItems.filter { it.type == "movie" }
    val rows: MutableList<BrowseRow> = rest.toMutableList()
    val movies0 = favorites?.movies ?: emptyList()
    if (movies0.isNotEmpty()) {
        // Only the first seven favorite movies are shown, each retyped as a movie.
        val moviesTop7 = movies0.take(7).map { it.copy(type = "movie") }
        val favoriteRow = BrowseRow(
            id = "favorites_movies",
            name = "Mi Lista: Películas",
            type = "favorites_movies",
            items = moviesTop7
        )
        // The favorites row goes at position 3, or at the end when there are fewer rows. With two
        // rows it lands at index 2.
        val index = minOf(3, rows.size)
        rows.add(index, favoriteRow)
    }
    if (movieContinue.isNotEmpty()) {
        val continueRow = BrowseRow(
            id = "continue_watching",
            name = "▶ Continuar viendo",
            type = "continue",
            items = movieContinue.map { it.toSeriesItem() }
        )
        // The continue row is added last, at index 0, so it tops every other row and pushes the
        // favorites row down one.
        rows.add(0, continueRow)
    }
    return Pair(firstRows, rows)
}
