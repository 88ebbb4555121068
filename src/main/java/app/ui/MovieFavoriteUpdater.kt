/*
 * Toggles the movie's favourite state on the server, copies the returned state into the activity
 * and refreshes its button. On failure it only shows a short toast. MovieFavoriteUpdater runs this
 * for its activity.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.PhoneMovieDetailActivity
import network.ApiProvider
import com.pellanor.app.models.FavoriteToggleRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateMovieFavorite(activity: PhoneMovieDetailActivity) {
    try {
        // The server's reply, not a local flip, sets isFavorite, so the flag follows the stored
        // value.
        val result = withContext(Dispatchers.IO) { ApiProvider.api.toggleFavorite(FavoriteToggleRequest("movie", activity.movieId)) }
        activity.isFavorite = result.isFavorite
        activity.updateFavoriteButton()
    } catch (e: Exception) {
        // On failure, isFavorite and the button are left unchanged.
        Toast.makeText(activity, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
    }
}

/** The block the favourite button starts. */
class MovieFavoriteUpdater(private val activity: PhoneMovieDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = updateMovieFavorite(activity)
}
