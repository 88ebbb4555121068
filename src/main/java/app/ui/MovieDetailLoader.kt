/*
 * Fetches detail for the activity's current movieId; exceptions reach the caller.
 */
package app.ui

import com.pellanor.app.MovieDetailActivity
import network.ApiProvider

class MovieDetailLoader(private val detailActivity: MovieDetailActivity) {
    suspend fun run() = ApiProvider.pellanorApi().getMovieDetail(detailActivity.movieId)
}
