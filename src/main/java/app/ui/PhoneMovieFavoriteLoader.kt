package app.ui

import com.pellanor.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any failure leaves isFavorite and the button unchanged; the favorite check is best-effort.
 */
internal suspend fun PhoneMovieFavoriteLoader(activity: PhoneMovieDetailActivity) {
    try {
        val result = withContext(Dispatchers.IO, PhoneMovieFavoriteFetcher(activity))
        activity.isFavorite = result.isFavorite
        PhoneMovieDetailActivity.updateFavoriteButton(activity)
    } catch (e: Exception) {
        // Ignore favorite check errors
    }
}
