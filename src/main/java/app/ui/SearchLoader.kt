package app.ui

import network.ApiProvider

/** Runs a search for the query. */
internal class SearchLoader(
    private val query: String,
) {
    /**
     * Errors propagate to the caller. The second argument is always null.
     */
    suspend operator fun invoke() = ApiProvider.getApi().search(query, null)
}
