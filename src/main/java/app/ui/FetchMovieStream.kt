package app.ui

import com.pellanor.app.PhoneMovieDetailActivity
import com.pellanor.app.models.StreamResponse
import network.ApiProvider

/**
 * Null on any failure or when the response has another type.
 */
suspend fun fetchMovieStream(activity: PhoneMovieDetailActivity): StreamResponse? = try {
    ApiProvider.api().getMovieStream(activity.movieId, 1) as? StreamResponse
} catch (e: Exception) { null }

/** The name the detail loader runs beside the detail request. */
suspend fun FetchMovieStream(activity: PhoneMovieDetailActivity) = fetchMovieStream(activity)
