/*
 * Runs a search through the shared API as a suspend function type, so it can be used as a
 * coroutine block with a CoroutineScope receiver.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.ProviderSearchActivity
import com.pellanor.app.api.PellanorApi
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a search for [query] in the activity's search context.
 */
class SearchCoroutine(val activity: ProviderSearchActivity, val query: String) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val api: PellanorApi = ApiProvider.get()
        // This is read at run time, so the activity's current search context is used.
        val searchContext = activity.searchContext
        return api.search(query, searchContext)
    }
}
