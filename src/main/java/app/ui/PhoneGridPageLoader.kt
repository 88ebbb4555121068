/*
 * Picks one API listing request for a grid page from the activity's mode and filter fields, always
 * asking for 30 items per page, and returns the paginated response. The branches are tried in
 * order, so the first matching mode wins. In most branches, contentType "series" switches the
 * request from movies to series. PhoneGridPageLoader is a second name for the same call.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.PhoneGridActivity
import com.pellanor.app.models.PaginatedResponse

internal suspend fun PhoneGridActivity.loadPhoneGridPage(page: Int): PaginatedResponse {
    val api = ApiProvider.api()
    // Order matters: with recentMode on and genreId set, the recent branch runs, passing search
    // and year range but no genre or country filters.
    return when {
        recentMode -> {
            val data = api.getMovies(30, page, search = searchQuery, sortBy = "created_at", sortOrder = "desc", minYear = minYear, maxYear = maxYear)
            data
        }
        // Top rated always queries movies, whatever contentType is, with at least 5 votes and a
        // rating between 6.0 and 9.5.
        sortMode == "top_rated" -> {
            api.getMovies(30, page,
                search = searchQuery,
                sortBy = "rating",
                sortOrder = "desc",
                minVotes = 5,
                minRating = 6.0,
                maxRating = 9.5,
                genresFilter = genreFilter,
                countryFilter = countryFilter)
        }
        // Genre ids are sent only to the movies listing.
        genreId != null -> {
            api.getMovies(30, page, genreIds = genreId, search = searchQuery, genresFilter = genreFilter, countryFilter = countryFilter)
        }
        categoryId != null -> {
            if (contentType == "series") {
                api.getSeries(30, page, categoryId = categoryId, search = searchQuery, genresFilter = genreFilter, countryFilter = countryFilter)
            } else {
                api.getMovies(30, page, categoryId = categoryId, search = searchQuery, genresFilter = genreFilter, countryFilter = countryFilter)
            }
        }
        // The same categoryName goes to series as categoryName but to movies as category.
        categoryName != null -> {
            if (contentType == "series") {
                api.getSeries(30, page, search = searchQuery, categoryName = categoryName, genresFilter = genreFilter, countryFilter = countryFilter)
            } else {
                api.getMovies(30, page, search = searchQuery, category = categoryName, genresFilter = genreFilter, countryFilter = countryFilter)
            }
        }
        // This branch runs only when categoryId is null, so the categoryId passed here is always
        // null.
        seriesMode -> {
            if (contentType == "series") {
                api.getSeries(30, page, categoryId = categoryId, search = searchQuery, genresFilter = genreFilter, countryFilter = countryFilter)
            } else {
                api.getMovies(30, page, categoryId = categoryId, search = searchQuery, genresFilter = genreFilter, countryFilter = countryFilter)
            }
        }
        else -> {
            // Series are sorted by descending tmdb_popularity, while movies pass no sort fields.
            if (contentType == "series") {
                api.getSeries(30, page,
                    sortBy = "tmdb_popularity",
                    sortOrder = "desc",
                    search = searchQuery,
                    genresFilter = genreFilter,
                    countryFilter = countryFilter)
            } else {
                api.getMovies(30, page, search = searchQuery, genresFilter = genreFilter, countryFilter = countryFilter)
            }
        }
    }
}

/** The name the paged grid loader calls on IO. */
internal suspend fun PhoneGridPageLoader(activity: PhoneGridActivity, page: Int) = activity.loadPhoneGridPage(page)
