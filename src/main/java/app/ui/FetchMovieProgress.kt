/*
 * Suspends to fetch watch progress for the activity's movie.
 */
package app.ui

import com.pellanor.app.MovieDetailActivity
import network.ApiProvider

suspend fun fetchMovieProgress(activity: MovieDetailActivity) =
    ApiProvider.api.getWatchProgress("movie", activity.movieId)
