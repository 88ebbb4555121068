package app.ui

import com.pellanor.app.PhoneMovieDetailActivity
import network.ApiProvider

/**
 * Pide a la API el stream de la película de la actividad.
 */
suspend fun MovieStreamLoader2(activity: PhoneMovieDetailActivity) =
    ApiProvider.api.getMovieStream(activity.movieId, 1)

/** The name the play button's stream loader calls on IO. */
suspend fun loadMovieStream(activity: PhoneMovieDetailActivity) = MovieStreamLoader2(activity)
