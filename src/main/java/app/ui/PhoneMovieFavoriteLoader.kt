/*
 * Refreshes the movie detail screen's favorite flag from a check run on IO, then redraws the
 * button. Errors leave both the flag and the button unchanged.
 */
package app.ui

import com.pellanor.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PhoneMovieFavoriteLoader(activity: PhoneMovieDetailActivity) {
    try {
        val result = withContext(Dispatchers.IO, PhoneMovieFavoriteFetcher(activity))
        activity.isFavorite = result.isFavorite
        PhoneMovieDetailActivity.updateFavoriteButton(activity)
    } catch (e: Exception) {
        // Ignore favorite check errors
    }
}

/** Checks on IO whether the screen's movie is in "Mi Lista". */
internal class PhoneMovieFavoriteFetcher(private val activity: PhoneMovieDetailActivity) :
    suspend (kotlinx.coroutines.CoroutineScope) -> com.pellanor.app.models.FavoriteCheckResponse {
    /**
     * Calls checkFavorite with type "movie" and the activity's movieId. The id is read when the
     * block runs, not when the fetcher is built.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = network.ApiProvider.api.checkFavorite("movie", activity.movieId)
}
