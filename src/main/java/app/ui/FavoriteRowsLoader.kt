/*
 * Builds browse rows for a favorites screen: saved movies and series first, then the catalogue of
 * movies and series. The three requests start at once on the IO dispatcher inside the caller's
 * scope. The awaits run favorites first, so favorite rows always come before catalogue rows. A
 * list that comes back empty adds no row, so the result can hold zero to four rows.
 */
package app.ui

import com.pellanor.app.models.BrowseRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import network.ApiProvider

// ── Favorites + Full catalog movies/series ──
suspend inline fun CoroutineScope.loadFavoriteRows(): Pair<List<*>, List<BrowseRow>> {
    // All three fetches run in parallel; the order of the awaits below only fixes the order of the
    // rows.
    val favsDeferred = async(Dispatchers.IO) { fetchFavorites() }
    val movDeferred = async(Dispatchers.IO) { fetchAllMovies() }
    val serDeferred = async(Dispatchers.IO) { fetchAllSeries() }
    
    val favs = favsDeferred.await()
    val rows = mutableListOf<BrowseRow>()
    
    // A null favorites result gives empty lists here, and so no favorite rows; each item is copied
    // with its type set.
    val favMovies = favs?.movies.orEmpty().map { it.copy(type = "movie") }
    val favSeries = favs?.series.orEmpty().map { it.copy(type = "series") }
    if (favMovies.isNotEmpty()) {
        rows.add(BrowseRow("favorites_movies", "Mi Lista: Películas", "favorites_movies", items = favMovies))
    }
    if (favSeries.isNotEmpty()) {
        rows.add(BrowseRow("favorites_series", "Mi Lista: Series", "favorites_series", items = favSeries))
    }
    
    // The catalogue fetches may already be done while the favorites were being awaited; if they
    // fail, they return an empty list and no row.
    val allMovies = movDeferred.await()
    val allSeries = serDeferred.await()
    if (allMovies.isNotEmpty()) rows.add(BrowseRow("movies_all", "Películas Todas", "all_movies", items = allMovies))
    if (allSeries.isNotEmpty()) rows.add(BrowseRow("series_all", "Series Todas", "all_series", items = allSeries))
    
    return emptyList<Any>() to rows.toList()
}

/** MyPellanorActivity.fetchItems: no hero items of its own, and the rows above. */
class FavoriteRowsLoader(completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Pair<List<*>, List<BrowseRow>> {
    /**
     * Lets a FavoriteRowsLoader instance be passed where a suspend block that takes a
     * CoroutineScope is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.loadFavoriteRows()
}

/** The first 20 movies and series of the catalogue, typed; an empty list on failure. */
suspend fun fetchAllMovies() = try { ApiProvider.get().getMovies(perPage = 20).data.map { it.copy(type = "movie") } } catch (e: Exception) { emptyList() }
suspend fun fetchAllSeries() = try { ApiProvider.get().getSeries(perPage = 20).data.map { it.copy(type = "series") } } catch (e: Exception) { emptyList() }
