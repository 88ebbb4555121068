package screens

import app.ui.CategoryOrder
import com.pellanor.app.HomeBrowseActivity
import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.SeriesItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/**
 * The home tab's content (HomeBrowseActivity.fetchItems): one row per movie category, then one per
 * series category, each in CategoryOrder's order, with 10 titles each; empty categories add no
 * row. No hero items: the screen makes its hero from the rows.
 */
class FetchItemsLoader(private val activity: HomeBrowseActivity, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Pair<List<SeriesItem>, List<BrowseRow>> {
    override suspend fun invoke(scope: CoroutineScope): Pair<List<SeriesItem>, List<BrowseRow>> {
        val api = ApiProvider.get()
        val movieCategories = withContext(Dispatchers.IO) { api.getMovieCategories() }.sortedBy { CategoryOrder.movieCategoryIndex(it.name) }
        val seriesCategories = withContext(Dispatchers.IO) { api.getSeriesCategories() }.sortedBy { CategoryOrder.seriesCategoryIndex(it.name) }
        // Every category's titles load at once; the rows are then added in order.
        val movies = movieCategories.map { it to HomeBrowseActivity.loadFavorites(activity, scope, it.id).apply { start() } }
        val series = seriesCategories.map { it to HomeBrowseActivity.loadFavoritesPage(activity, scope, it.id).apply { start() } }
        val rows = ArrayList<BrowseRow>()
        for ((category, titles) in movies) HomeBrowseActivity.addRow(activity, rows, "movies-cat-${category.id}", category.name, category.id, titles.await() as List<*>)
        for ((category, titles) in series) HomeBrowseActivity.addRow(activity, rows, "series-cat-${category.id}", category.name, category.id, titles.await() as List<*>)
        return emptyList<SeriesItem>() to rows
    }
}
