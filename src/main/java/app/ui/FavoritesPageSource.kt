package app.ui

import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.SeriesItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/**
 * The movies tab's content (CinemaBrowseActivity.fetchItems): the featured movies as the hero and
 * the browse rows, category rows in CategoryOrder's movie order after the others.
 */
class FavoritesPageSource(completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Pair<List<SeriesItem>, List<BrowseRow>> {
    override suspend fun invoke(scope: CoroutineScope): Pair<List<SeriesItem>, List<BrowseRow>> {
        val browse = withContext(Dispatchers.IO) { ApiProvider.get().getMovieBrowse() }
        // sortedBy is stable, so rows that are not categories keep the server's order at the top.
        val rows = browse.rows.filter { it.items.isNotEmpty() }
            .sortedBy { if (it.type == "category") CategoryOrder.movieCategoryIndex(it.name) else -1 }
        return (browse.featured ?: emptyList()) to rows
    }
}
