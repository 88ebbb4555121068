/*
 * Builds the series home screen. The browse response, the favorites and the continue-watching list
 * load concurrently on the IO dispatcher and are then merged into one row list, which is returned
 * alongside the featured items.
 */
package app.ui

import com.pellanor.app.models.BrowseRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import vocabulary.launchCoroutine
import com.pellanor.app.models.SeriesItem

class HomeBrowseBuilder : suspend (CoroutineScope) -> Pair<List<SeriesItem>, List<BrowseRow>> {
    override suspend fun invoke(scope: CoroutineScope) = homeBrowseBuilder(scope)
}

suspend fun homeBrowseBuilder(scope: CoroutineScope): Pair<List<SeriesItem>, List<BrowseRow>> {
        // A null browse response gives two empty lists, so the merge below still runs.
        val ranking = launchCoroutine(scope, Dispatchers.IO) { fetchSeriesBrowse().let { Pair(it?.featured.orEmpty(), it?.rows.orEmpty()) } }
        val favoritesD = launchCoroutine(scope, Dispatchers.IO, FavoritesLoader())
        val continueD = launchCoroutine(scope, Dispatchers.IO) { ContinueWatchingLoader2()() }

        val (systemRows, inicioRows) = ranking.await()
        val fav = favoritesD.await()
        val cont = continueD.await().filter { it.type == "series" }

        val rows = inicioRows.toMutableList()

        // Favorites row inserted at position 2, or at the end if there are fewer rows
        val favSeries = fav?.series.orEmpty()
                if (favSeries.isNotEmpty()) {
                    // Only the first seven favorites are kept, each retyped as series.
                    rows.add(minOf(2, rows.size), BrowseRow(id = "favorites_series", name = "Mi Lista: Series", type = "favorites_series",
                        items = favSeries.take(7).map { it.copy(type = "series") }))
                }

                // Continue watching at top
                if (cont.isNotEmpty()) {
                    // Inserting here shifts the favorites row down by one, so with three or more
                    // rows it ends at index 3.
                    rows.add(0, BrowseRow(id = "continue_watching", name = "▶ Continuar viendo", type = "continue", items = cont.map { it.toSeriesItem() }))
                }
        return Pair(systemRows, rows)
    }
