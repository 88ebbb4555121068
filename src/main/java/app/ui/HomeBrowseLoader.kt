/*
 * Builds the home screen's hero slides and ordered browse rows for the activity, returning them as
 * a Pair. The movie browse is fetched first, then eight loaders run concurrently as async children
 * of coroutineScope, so a failure in one cancels the rest and propagates. Rows are appended in a
 * fixed order, and each optional section is skipped when its data is null or empty. The favorites
 * result also rebuilds activity.seenKeys as a side effect.
 */
package app.ui

import com.pellanor.app.PhoneMainActivity
import com.pellanor.app.models.BrowseRow
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import network.ApiProvider

/** Pantalla principal — coroutineScope paraleliza en coroutines separadas. */
suspend fun HomeBrowseLoader(activity: PhoneMainActivity) = coroutineScope {
    // This call finishes before any async starts, so its latency is added to the parallel wait
    // rather than overlapped.
    val browse = ApiProvider.api.getMovieBrowse()
    val heroSlides = browse.featured
    val moviesBrowse = browse

    // ── Todos los fetches en paralelo ──
    val deferredContinue       = async { ContinueWatchingLoader()() }
    val deferredRecommended    = async { RecommendationsLoader2() }
    val deferredSeriesRec      = async { FetchSeriesRecommendations() }
    val deferredFavs           = async { FavoritesLoader()(this) }
    val deferredSeries         = async { SeriesBrowseFetcher() }
    val deferredAnime          = async { AnimeBrowseLoader()() }
    val deferredNinos          = async { NinosBrowseLoader() }
    // This loader is not awaited with the others; its result is read only when a TURCAS series row
    // exists, but coroutineScope still waits for it to finish before returning.
    val deferredDoctor         = async { DoctorMilagroLoader().load() as List<com.pellanor.app.models.SeriesItem> }

    // ── Esperar todos los resultados ──
    val continueWatching    = deferredContinue.await()
    val recommendedMovies   = deferredRecommended.await()
    val seriesRecs          = deferredSeriesRec.await()
    val favorites           = deferredFavs.await()
    val seriesBrowse        = deferredSeries.await()
    val animeBrowse         = deferredAnime.await()
    val ninosBrowse         = deferredNinos.await()

    // ── Armar filas con los datos ya obtenidos ──
    val rows = mutableListOf<BrowseRow>()

    // Continue Watching
    if (continueWatching.isNotEmpty()) {
        rows.add(BrowseRow(name = "continue_watching", title = "▶ Continuar viendo", type = "continue",
            items = continueWatching.map { it.toSeriesItem() }))
    }

    // Recommended Movies + Series
    if (recommendedMovies.isNotEmpty()) {
        rows.add(BrowseRow(name = "for_you_movies", title = "★ Para ti: Películas", type = "recommendation",
            items = recommendedMovies.map { it.toSeriesItem() }))
    }
    if (seriesRecs.isNotEmpty()) {
        rows.add(BrowseRow(name = "for_you_series", title = "★ Para ti: Series", type = "recommendation",
            items = seriesRecs.map { it.toSeriesItem() }))
    }

    // Favoritos — rellenar seenKeys (síncrono, instantáneo)
    activity.seenKeys.clear()
    // seenKeys is cleared first so removed favorites do not linger, and the type prefix keeps
    // equal ids apart: movie 7 and series 7 become "movie:7" and "series:7".
    favorites?.movies?.forEach { activity.seenKeys.add("movie:${it.id}") }
    favorites?.series?.forEach { activity.seenKeys.add("series:${it.id}") }

    if (favorites != null && favorites.movies.isNotEmpty()) {
        // At most ten favorites per type go into each row, while seenKeys above holds all of them.
        rows.add(BrowseRow(name = "fav_movies", title = "Mi Lista: Películas", type = "favorites",
            items = favorites.movies.take(10).map { it.copy(type = "movie") }))
    }
    if (favorites != null && favorites.series.isNotEmpty()) {
        rows.add(BrowseRow(name = "fav_series", title = "Mi Lista: Series", type = "favorites",
            items = favorites.series.take(10).map { it.copy(type = "series") }))
    }

    // Películas: primeras 3 filas sin nombres repetidos
    rows.addAll(moviesBrowse.rows.distinctBy { it.name }.take(3))

    // Series: Series 2026 + rest
    if (seriesBrowse != null) {
        // This is a snapshot taken before the 2026 row is added, so it holds the earlier row
        // names, including the movie rows; series rows sharing one of those names are dropped
        // below.
        val existingNames = rows.map { it.name }.toSet()
        seriesBrowse.rows.firstOrNull { it.name.equals("2026", ignoreCase = true) }
            ?.takeIf { it.items.isNotEmpty() }?.let {
                // The row is renamed to series_2026 and its items are retyped, so it cannot clash
                // with a movie row named 2026.
                rows.add(it.copy(name = "series_2026", title = "📺 Series 2026",
                    type = "series_category", items = it.items.withSeriesType()))
            }
        // Up to two further series rows are added, skipping the 2026 row already used and rows
        // typed new or top_rated.
        rows.addAll(seriesBrowse.rows
            .filter { it.name !in existingNames && !it.name.equals("2026", true) && it.type !in listOf("new", "top_rated") }
            .take(2).map { it.copy(type = "series_category", items = it.items.withSeriesType()) })
    }

    // Anime
    animeBrowse?.sections?.firstOrNull()
        ?.takeIf { it.items.isNotEmpty() }
        ?.let { section ->
            rows.add(BrowseRow(name = "anime_seleccion", title = "🎌 Anime",
                type = "category", categoryId = animeBrowse.japonesesMovieCategoryId,
                items = section.items.map { it.toSeriesItem() }))
        }

    // Niños
    if (animeBrowse != null && ninosBrowse != null && animeBrowse.animacionLatinaMovieCategoryId != null) {
        // The kids row needs the anime browse as well, because its categoryId comes from
        // animeBrowse.animacionLatinaMovieCategoryId.
        ninosBrowse.sections.firstOrNull()
            ?.takeIf { it.items.isNotEmpty() }
            ?.let { section ->
                rows.add(BrowseRow(name = "ninos_seleccion", title = "🧒 Niños",
                    type = "category", categoryId = animeBrowse.animacionLatinaMovieCategoryId,
                    items = section.items.map { it.toSeriesItem() }))
            }
    }

    // Doctor Milagro + Series Turcas (combinadas)
    if (seriesBrowse != null) {
        seriesBrowse.rows
            .firstOrNull { it.name.equals("TURCAS", ignoreCase = true) }
            ?.let { turcasRow ->
                val doctorMilagro = deferredDoctor.await().firstOrNull {
                    it.name.equals("Doctor Milagro", ignoreCase = true) ||
                    it.name.equals("Mucize Doktor", ignoreCase = true)
                }
                val combined = mutableListOf<com.pellanor.app.models.SeriesItem>()
                doctorMilagro?.let { combined.add(it) }
                // Items with the same id as the doctor entry are dropped, so it appears only once.
                combined.addAll(turcasRow.items.filter { it.id != doctorMilagro?.id })
                if (combined.isNotEmpty()) {
                    rows.add(BrowseRow(name = "series_turcas", title = "🇹🇷 Series Turcas",
                        type = "series_category", categoryId = turcasRow.categoryId,
                        items = combined.withSeriesType()))
                }
            }
    }

    // Listo — se retornan los destacados y las filas
    Pair(heroSlides, rows)
}

/** Marca cada item con seriesType="series". */
fun List<com.pellanor.app.models.SeriesItem>.withSeriesType(): List<com.pellanor.app.models.SeriesItem> {
    // Returns copies with type set to "series"; the original items are left as they were.
    return map { it.copy(type = "series") }
}
