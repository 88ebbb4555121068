/*
 * Builds the series browse screen. The home response and the category list are fetched in parallel
 * on IO, then a top rated row is added and a row is loaded for each category not already covered
 * by a home row. The method returns the featured value together with the rows. Category rows are
 * sorted by name, and the new, top rated and popular rows follow at the end in that order. A
 * failure in the top rated fetch or in one category row drops only that row, while a failure in
 * either initial fetch propagates from await.
 */
package app.ui

import com.pellanor.app.api.PellanorApi
import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.Category
import com.pellanor.app.models.SeriesBrowseResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import network.ApiProvider

class SeriesHomeLoader(completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Pair<Any?, List<BrowseRow>> {
    override suspend fun invoke(scope: CoroutineScope) = load(scope)

    suspend fun load(scope: CoroutineScope): Pair<Any?, List<BrowseRow>> {
        val homeDeferred = scope.async(Dispatchers.IO) {
            fetchSeriesHome()
        }

        val categoriesDeferred = scope.async(Dispatchers.IO) {
            fetchSeriesCategories()
        }

        // Both fetches were started before the first await, so they overlap.
        val homeResponse = homeDeferred.await()
        val categories = categoriesDeferred.await()

        val newRow = homeResponse.rows.firstOrNull { it.type == "new" }
        val popularSource = homeResponse.rows.firstOrNull {
            it.name.equals("popular", ignoreCase = true)
        }
        // The popular row is kept under a new name and type. The original is still used below to
        // exclude it from the category rows.
        val popularRow = popularSource?.copy(name = "Series Todas", type = "all_series")

        // This fetch is not wrapped in async, so it runs only after both initial fetches finish.
        val topRatedRow: BrowseRow? = try {
            val resp = ApiProvider.get().getSeries(
                limit = 10, sort = "rating", order = "desc", minRating = 7.0,
            )
            // An empty result becomes null, and listOfNotNull drops it.
            if (resp.data.isNotEmpty()) BrowseRow(
                id = "top_rated_series",
                name = "Mejor Valoradas",
                type = "top_rated",
                items = resp.data.map { it.copy(type = "series") },
            ) else null
        } catch (_: Exception) { null }

        val lockedRows = listOfNotNull(newRow, topRatedRow, popularRow)
        // Rows are compared by equality, so any row equal to the new row or the popular source is
        // removed. Rows without a categoryId stay.
        val categoryRows = homeResponse.rows
            .filterNot { it == newRow || it == popularSource }
        val rowsCoveredByCategories = categoryRows
            .mapNotNull { it.categoryId }
            .toSet()

        // Categories that already have a row in the home response are not loaded again
        val browseCategories = categories.filterNot { category ->
            category.id in rowsCoveredByCategories
        }

        // One concurrent fetch runs per uncovered category. Rows that failed (null) or came back
        // empty are discarded.
        val loadedCategoryRows = browseCategories
            .map { category ->
                scope.async(Dispatchers.IO) {
                    loadCategoryRow(ApiProvider.get(), category)
                }
            }
            .awaitAll()
            .filterNotNull()
            .filter { it.items.isNotEmpty() }

        // Names use plain String ordering, so case matters: "Zen" sorts before "acción".
        val sortedRows = (loadedCategoryRows + categoryRows).sortedWith(compareBy<BrowseRow> { it.name })
        // For example, sorted rows "Acción" and "Drama" come first, followed by new, top rated and
        // popular, skipping any that are absent.
        return Pair(homeResponse.featured, sortedRows + lockedRows)
    }

    private suspend fun fetchSeriesHome(): SeriesBrowseResponse =
        ApiProvider.get().getSeriesHome()

    private suspend fun fetchSeriesCategories(): List<Category> =
        ApiProvider.get().getSeriesCategories()

    private suspend fun loadCategoryRow(
        api: PellanorApi,
        category: Category,
    ): BrowseRow? = try {
        // The id prefix keeps these rows apart from home rows, and every item is retyped as
        // series.
        BrowseRow(
            id = "api-series-cat-${category.id}",
            name = category.name,
            type = "category",
            categoryId = category.id,
            items = api.getCategoryItems(category.id).data.map { it.copy(type = "series") },
        )
    } catch (_: Exception) { null }
}
