package app.ui

import com.pellanor.app.ProviderSearchActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun searchAfterDelay(activity: ProviderSearchActivity, query: String) {
    // Waits 300 ms first; cancelling the calling coroutine meanwhile skips the search.
    delay(300)
    ProviderSearchActivity.startSearch(activity, query, 1)
}

/** The keyboard's delayed search, started as `ProviderSearchDelay(activity, query, null)`; a newer key cancels it. */
class ProviderSearchDelay(private val activity: ProviderSearchActivity, private val query: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = searchAfterDelay(activity, query)
}
