/*
 * Builds the request for one cinema grid page from the activity's filter state and returns the
 * server's paginated response. Provider and documentary modes share a branch that queries series
 * when movies are hidden and movies otherwise. Other modes query movies, checked in the order
 * collection, new, top rated, category, then the plain list. Every request asks for 60 items.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.CinemaGridActivity
import com.pellanor.app.models.PaginatedResponse

suspend fun cinemaGridPageLoader(
    activity: CinemaGridActivity,
    page: Int
): PaginatedResponse {
    val api = ApiProvider.api()
    // A "#" choice becomes null here and is sent as "symbol" below.
    val selectedLetter = activity.letterFilter?.takeIf { it != "#" }
    val selectedLetterEnd = activity.letterFilterEnd?.takeIf { it != "#" }
    // Only the start filter decides the symbol range: with "#" both letter and letterEnd become
    // "symbol", whatever letterFilterEnd holds.
    val useSymbolRange = activity.letterFilter == "#"
    // The provider name is sent only in provider mode; documentary mode sends none.
    val providerName = if (activity.providerMode) activity.provider else null
    val selectedYear = activity.selectedYear
    val selectedMonth = activity.selectedMonth

    if (activity.providerMode || activity.documentaryMode) {
        if (activity.moviesHidden) {
            // Category ids are sent only in documentary mode; provider mode filters by provider,
            // search and letter alone.
            val docSeriesCat = if (activity.documentaryMode) activity.docSeriesCategoryId else null
            return api.getFilteredTVSeries(
                perPage = 60,
                page = page,
                categoryId = docSeriesCat,
                search = activity.searchQuery,
                provider = providerName,
                letter = if (useSymbolRange) "symbol" else selectedLetter,
                letterEnd = if (useSymbolRange) "symbol" else selectedLetterEnd
            )
        } else {
            val docCategory = if (activity.documentaryMode) activity.docMovieCategoryId else null
            return api.getFilteredMovies(
                perPage = 60,
                page = page,
                categoryId = docCategory,
                search = activity.searchQuery,
                provider = providerName,
                letter = if (useSymbolRange) "symbol" else selectedLetter,
                letterEnd = if (useSymbolRange) "symbol" else selectedLetterEnd
            )
        }
    } else {
        // Collection mode ignores search, letters and category.
        return if (activity.collectionMode) {
            api.getFilteredMovies(
                perPage = 60,
                page = page,
                collection = activity.collectionId
            )
        } else if (activity.newMode) {
            // Newest first, narrowed by the selected year and month.
            api.getFilteredMovies(
                perPage = 60,
                page = page,
                sort = "created_at",
                order = "desc",
                year = selectedYear,
                month = selectedMonth
            )
        } else if (activity.topRated) {
            // Without a letter the list is ranked by rating, highest first; a letter such as "B"
            // switches to name ascending. Only ratings of at least 7.0 qualify.
            api.getFilteredMovies(
                perPage = 60,
                page = page,
                categoryId = activity.categoryId,
                search = activity.searchQuery,
                sort = if (selectedLetter == null && !useSymbolRange) "rating" else "name",
                order = if (selectedLetter == null && !useSymbolRange) "desc" else "asc",
                minRating = 7.0,
                letter = if (useSymbolRange) "symbol" else selectedLetter,
                letterEnd = if (useSymbolRange) "symbol" else selectedLetterEnd
            )
        } else if (activity.categoryMode) {
            api.getFilteredMovies(
                perPage = 60,
                page = page,
                categoryId = activity.categoryId,
                search = activity.searchQuery,
                sort = if (selectedLetter == null && !useSymbolRange) "rating" else "name",
                order = if (selectedLetter == null && !useSymbolRange) "desc" else "asc",
                letter = if (useSymbolRange) "symbol" else selectedLetter,
                letterEnd = if (useSymbolRange) "symbol" else selectedLetterEnd
            )
        } else {
            // Popular mode ignores letters, search and category and needs at least 5 votes.
            if (activity.listType == "popular") {
                api.getFilteredMovies(
                    perPage = 60,
                    page = page,
                    sort = "tmdb_popularity",
                    order = "desc",
                    minVotes = 5
                )
            } else {
                // A null, zero or negative category id is dropped. With no letter the newest come
                // first, while a letter such as "C" gives name ascending.
                val hasNameFilter = selectedLetter != null || useSymbolRange
                api.getFilteredMovies(
                    perPage = 60,
                    page = page,
                    categoryId = activity.categoryId.takeIf { it != null && it > 0 },
                    sort = if (hasNameFilter) "name" else "created_at",
                    order = if (hasNameFilter) "asc" else "desc",
                    letter = if (useSymbolRange) "symbol" else selectedLetter,
                    letterEnd = if (useSymbolRange) "symbol" else selectedLetterEnd
                )
            }
        }
    }
}
