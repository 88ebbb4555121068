/*
 * Fetches the extras for the activity's movie, by movieId, from the API.
 */
package app.ui

import com.pellanor.app.MovieDetailActivity
import network.ApiProvider

suspend fun loadMovieExtras(activity: MovieDetailActivity) = ApiProvider.api().getMovieExtras(activity.movieId)
