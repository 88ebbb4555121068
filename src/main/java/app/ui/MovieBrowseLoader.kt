/*
 * Fetches movie browse data from the API, and exceptions reach the caller.
 */
package app.ui

import network.ApiProvider

class MovieBrowseLoader {

    suspend operator fun invoke() = ApiProvider.api().getMovieBrowse()
}
