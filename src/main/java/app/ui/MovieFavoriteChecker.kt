/*
 * Checks on IO whether the movie is a favourite, stores the flag and refreshes the button; any
 * exception is ignored, which leaves both unchanged.
 */
package app.ui

import com.pellanor.app.MovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MovieDetailActivity.checkMovieFavorite() {
    try {
        val statusResp = withContext(Dispatchers.IO) {
            movieFavoriteCheck(this@checkMovieFavorite)
        }
        favorite = statusResp.isFavorite
        MovieDetailActivity.updateFavoriteButton(this@checkMovieFavorite)
    } catch (_: Exception) {}
}
