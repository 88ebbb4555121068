package app.ui

import com.pellanor.app.ProviderSearchActivity
import kotlinx.coroutines.delay

suspend fun searchAfterDelay(activity: ProviderSearchActivity, query: String) {
    // Waits 300 ms first; cancelling the calling coroutine meanwhile skips the search.
    delay(300)
    ProviderSearchActivity.startSearch(activity, query, 1)
}
