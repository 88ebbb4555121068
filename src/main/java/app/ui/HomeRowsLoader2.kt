/*
 * Builds the home screen: six catalogue and personal lists are fetched concurrently, then turned
 * into titled rows in a fixed order, skipping any list that comes back empty. Alongside the rows
 * it returns a short recommended list drawn from favourites and continue-watching items. Every
 * request is awaited, so a failure in any one of them ends the whole call.
 */
package app.ui

import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.ContinueWatchingItem
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import network.ApiProvider

class HomeRowsLoader2 : suspend (CoroutineScope) -> Pair<List<SeriesItem>, List<BrowseRow>> {
    override suspend fun invoke(scope: CoroutineScope): Pair<List<SeriesItem>, List<BrowseRow>> {
        // All six requests start on the default dispatcher before the first await, so the total
        // wait is roughly that of the slowest request rather than the sum of all six.
        val favoritesDef = scope.async(Dispatchers.Default) { loadFavoriteItems() }
        val moviesAllDef = scope.async(Dispatchers.Default) { loadMovieAll() }
        val seriesAllDef = scope.async(Dispatchers.Default) { loadSeriesAll() }
        val continueDef = scope.async(Dispatchers.Default) { loadContinueWatching() }
        val forYouMoviesDef = scope.async(Dispatchers.Default) { loadRecommendations() }
        val forYouSeriesDef = scope.async(Dispatchers.Default) { loadSeriesRecommendations() }

        val rows = mutableListOf<BrowseRow>()

        // 1. Continue Watching
        val continueItems = continueDef.await().filterIsInstance<ContinueWatchingItem>()
        // Only ContinueWatchingItem entries are kept, each converted to a SeriesItem for the row.
        if (continueItems.isNotEmpty())
            rows.add(BrowseRow("continue_watching", "▶ Continuar viendo", "continue", null, null, continueItems.map { it.toSeriesItem() }))

        // 2. Mi Lista
        val favoritesResp = favoritesDef.await()
        // A null favourites response counts as empty, so both favourite rows are skipped.
        val movies = favoritesResp?.movies ?: emptyList()
        val series = favoritesResp?.series ?: emptyList()
        if (movies.isNotEmpty())
            // Each favourite gets its type set to movie or series here, and the recommended list
            // below applies the same tagging.
            rows.add(BrowseRow("favorites_movies", "Mi Lista: Películas", "favorites", null, null, movies.map { it.copy(type = "movie") }))
        if (series.isNotEmpty())
            rows.add(BrowseRow("favorites_series", "Mi Lista: Series", "favorites", null, null, series.map { it.copy(type = "series") }))

        // 3. Para ti: recomendaciones películas
        val forYouMovies = forYouMoviesDef.await()
        if (forYouMovies.isNotEmpty())
            rows.add(BrowseRow("for_you_movies", "★ Para ti: Películas", "recommendation", null, null, forYouMovies.map { it.toSeriesItem() }))

        // 4. Para ti: recomendaciones series
        val forYouSeries = forYouSeriesDef.await()
        if (forYouSeries.isNotEmpty())
            rows.add(BrowseRow("for_you_series", "★ Para ti: Series", "recommendation", null, null, forYouSeries.map { it.toSeriesItem() }))

        // 5. Películas Todas
        val moviesAll = moviesAllDef.await()
        if (moviesAll.isNotEmpty())
            rows.add(BrowseRow("movies_all", "Películas Todas", "all_movies", null, null, moviesAll))

        // 6. Series Todas
        val seriesAll = seriesAllDef.await()
        if (seriesAll.isNotEmpty())
            rows.add(BrowseRow("series_all", "Series Todas", "all_series", null, null, seriesAll))

        // Favorite series, then favorite movies, then continue watching; first 10
        val continueSeries = continueItems.map { it.toSeriesItem() }
        val favoriteMovies = movies.map { it.copy(type = "movie") } + continueSeries
        // Example: 3 favourite series, 4 favourite movies and 5 continue items give 3 + 4 + 3 = 10
        // entries, with the last two continue items cut off.
        val recommended = (series.map { it.copy(type = "series") } + favoriteMovies).take(10)
        return Pair(recommended, rows)
    }
}

/** "Películas Todas" / "Series Todas": the first page of each catalogue; errors reach the caller. */
private suspend fun loadMovieAll() = ApiProvider.api.getMovies(perPage = 20, page = 1).data.map { it.copy(type = "movie") }

private suspend fun loadSeriesAll() = ApiProvider.api.getSeries(perPage = 20, page = 1).data.map { it.copy(type = "series") }
