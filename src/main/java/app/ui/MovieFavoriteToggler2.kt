package app.ui

import com.pellanor.app.MovieDetailActivity
import com.pellanor.app.models.FavoriteToggleRequest
import network.ApiProvider

class MovieFavoriteToggler2(private val activity: MovieDetailActivity) {
    /**
     * Request errors are not caught here and reach the caller.
     */
    suspend fun toggle() =
        ApiProvider.get().toggleFavorite(FavoriteToggleRequest("movie", activity.movieId))
}
