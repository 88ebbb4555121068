/*
 * Fetches series for one category, ten per page, and sets each item's type to "series".
 * CategorySeriesLoader runs this for its stored category and ignores the scope it is given.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.SeriesItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CategorySeriesLoader(private val categoryId: Int?, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> List<SeriesItem> {
    override suspend fun invoke(scope: CoroutineScope) = loadCategorySeries(categoryId)
}

/**
 * A null category returns an empty list without making a request, and any exception from the
 * request also gives an empty list.
 */
suspend fun loadCategorySeries(categoryId: Int?) = if (categoryId == null) emptyList()
    else try { ApiProvider.api.getSeries(perPage = 10, categoryId = categoryId).data.map { it.copy(type = "series") } } catch (e: Exception) { emptyList() }
