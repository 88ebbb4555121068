/*
 * Requests the stream for one movie id from the API and returns the raw result untyped.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

internal class MovieStreamFetcher(private val movieId: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ApiProvider.getApi().getMovieStream(this.movieId, 1)
    }
}
