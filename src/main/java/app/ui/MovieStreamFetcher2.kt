package app.ui

import com.pellanor.app.MovieDetailActivity
import network.ApiProvider as ApiClient

class MovieStreamFetcher2(private val activity: MovieDetailActivity) {
    suspend fun fetch() = ApiClient.getApiService().getMovieStream(activity.movieId, 1)
}
