/*
 * Loads the movie browse data, turning any exception, including one from getting the API, into
 * null for the caller.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.MovieBrowseResponse

class MovieBrowseFetcher {
    suspend operator fun invoke(): MovieBrowseResponse? {
        return try {
            val api = ApiProvider.getApi()
            api.getMovieBrowse()
        } catch (e: Exception) {
            null
        }
    }
}
