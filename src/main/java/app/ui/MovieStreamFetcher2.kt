/*
 * Requests the stream for the activity's movieId with a fixed second argument of 1. As a suspend
 * function of a CoroutineScope, invoke just calls fetch, and errors reach the caller.
 */
package app.ui

import com.pellanor.app.MovieDetailActivity
import com.pellanor.app.models.StreamResponse
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider as ApiClient

class MovieStreamFetcher2(private val activity: MovieDetailActivity) : suspend (CoroutineScope) -> StreamResponse {
    override suspend fun invoke(scope: CoroutineScope) = fetch()
    suspend fun fetch() = ApiClient.getApiService().getMovieStream(activity.movieId, 1)
}
