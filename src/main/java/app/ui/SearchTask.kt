/*
 * Runs a provider search in one of two modes chosen by the activity's freeSearch flag and fills
 * the poster adapter. Free search gets series and movies in one response, tags each item with its
 * type and replaces the list. Paged search loads the requested page, records current and last
 * page, and replaces items on page 1 or appends them on later pages. The spinner is hidden and
 * pending cleared on every outcome.
 */
package app.ui

import android.view.View
import com.pellanor.app.ProviderSearchActivity
import com.pellanor.app.models.SearchResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchTask(private val page: Int, private val activity: ProviderSearchActivity, private val query: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (activity.freeSearch) {
                val resp = withContext(Dispatchers.IO) { SearchCoroutine(activity, query)(this) as SearchResponse }
                // Series results come first, followed by movies
                val all = (resp.series.orEmpty().map { it.copy(type = "series") } +
                           resp.movies.orEmpty().map { it.copy(type = "movie") })
                // With page equal to pageSize, the list is recorded in the same state the paged
                // branch records once currentPage reaches lastPage.
                activity.page = 1; activity.pageSize = 1
                activity.posterAdapter.replaceItems(all)
                activity.resultCount.text = "${all.size} títulos"
                activity.hasResults = false
                if (all.isEmpty()) { activity.emptyText.text = "Sin resultados para \"$query\""; activity.emptyText.visibility = View.VISIBLE }
                else activity.emptyText.visibility = View.GONE
            } else {
                val resp = withContext(Dispatchers.IO) { SearchPagedLoader(page, activity, query) }
                activity.page     = resp.currentPage
                activity.pageSize = resp.lastPage

                if (page == 1) {
                    activity.posterAdapter.replaceItems(resp.data)
                    val label = if (activity.searchSeries) "series" else "películas"
                    activity.resultCount.text = "${resp.total} $label"
                    if (resp.data.isEmpty()) {
                        activity.emptyText.text = "Sin resultados para \"$query\""
                        activity.emptyText.visibility = View.VISIBLE
                    } else {
                        activity.emptyText.visibility = View.GONE
                    }
                } else {
                    activity.posterAdapter.addItems(resp.data)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // search error.
            throw e
        } catch (e: Exception) {
            android.util.Log.e("ZSearch", "search error q='$query' ctx=${activity.searchContext}", e)
            // A failure on a later page keeps the results already shown; only a page 1 failure
            // replaces the empty text.
            if (page == 1) {
                activity.emptyText.text = "Error de búsqueda: ${e.javaClass.simpleName}"
                activity.emptyText.visibility = View.VISIBLE
            }
        } finally {
            activity.spinner.visibility = View.GONE
            activity.pending = false
        }
    }
}
