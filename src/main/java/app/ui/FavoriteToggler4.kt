/*
 * Toggles the movie's favorite state through the API and refreshes the detail screen's button;
 * FavoriteToggler4 wraps the call as a suspend lambda for a coroutine launcher.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.MovieDetailActivity
import com.pellanor.app.models.FavoriteBody
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

class FavoriteToggler4(private val activity: MovieDetailActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.toggleFavorite()
}

internal suspend fun MovieDetailActivity.toggleFavorite() {
    try {
        val response = withContext(Dispatchers.IO) {
            ApiProvider.api().toggleFavorite(FavoriteBody("movie", movieId))
        }
        // Takes the server's resulting state rather than flipping it locally; on failure the field
        // and button stay as they were.
        favorite = response.isFavorite
        MovieDetailActivity.updateFavoriteButton(this)
    } catch (_: Exception) {
        Toast.makeText(this, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
    }
}
