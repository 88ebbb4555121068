/*
 * Picks one API call by the grid's rowType and turns its result into a mutable list of SeriesItem.
 * A contentType of "series" switches the recommendation and provider calls to series and drops
 * movies from favourites.
 */
package app.ui

import com.pellanor.app.PhoneGridActivity
import com.pellanor.app.models.SeriesItem
import network.ApiProvider

/** All titles of a phone grid that is not paged: continue watching, recommendations, "Mi Lista", a collection or a provider. */
internal class PhoneGridBlock(private val activity: PhoneGridActivity) {
    suspend operator fun invoke(): MutableList<SeriesItem> {
        val api = ApiProvider.api
        val series = activity.contentType == "series"
        // Any rowType not named below is treated as favourites. "favorites_movies" keeps only
        // movies, and "favorites_series" or a series grid keeps only series; a series grid with
        // "favorites_movies" keeps neither. Other types give movies followed by series, each
        // copied with its type set.
        return when (activity.rowType) {
            "continue" -> api.getContinueWatching().map { it.toSeriesItem() }
            "recommendation" -> api.getRecommendations(if (series) "series" else null).map { it.toSeriesItem() }
            "collection" -> api.getFilteredMovies(200, 1, collection = activity.collectionId).data
            "provider" -> (if (series) api.getFilteredTVSeries(200, 1, provider = activity.provider) else api.getFilteredMovies(200, 1, provider = activity.provider)).data
            else -> api.getFavoriteItems().let { fav ->
                (if (series || activity.rowType == "favorites_series") emptyList() else fav.movies.map { it.copy(type = "movie") }) +
                    (if (activity.rowType == "favorites_movies") emptyList() else fav.series.map { it.copy(type = "series") })
            }
        }.toMutableList()
    }
}
