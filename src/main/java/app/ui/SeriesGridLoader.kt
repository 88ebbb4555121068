/*
 * Builds one 60-item page of the series grid, picking the query by the activity's mode flags in
 * order: new arrivals, top rated, provider rows, then the general catalogue. Letter filters become
 * a name range, and "#" maps both ends to the symbol bucket.
 */
package app.ui

import com.pellanor.app.SeriesGridActivity
import com.pellanor.app.models.PaginatedResponse
import network.ApiProvider

class SeriesGridLoader(private val gridActivity: SeriesGridActivity, private val page: Int) {
    suspend fun run(): PaginatedResponse {
            val lf = gridActivity.letterFilter.takeIf { it != "#" }
            val lt = gridActivity.letterRangeEnd.takeIf { it != "#" }
            // "#" selects the symbol bucket instead of a letter range
            val filterSymbol = gridActivity.letterFilter == "#"
            val filterActive = lf != null || filterSymbol

            return when {
                // New arrivals ignore category and letter filters, sorting newest created first,
                // optionally narrowed by year and month.
                gridActivity.newArrivals -> ApiProvider.pellanorApi().getSeries(60, page, sort = "created_at", order = "desc", year = gridActivity.selectedYear, month = gridActivity.selectedMonth)
                gridActivity.topRated -> {
                    val symbolFrom = if (filterSymbol) "symbol" else lf
                    val symbolTo = if (filterSymbol) "symbol" else lt
                    // Example: letter filter "A" gives name ascending; with no filter, rating
                    // descending. The 7.0 minimum rating applies either way.
                    val sortField = if (filterActive) "name" else "rating"
                    val sortOrder = if (filterActive) "asc" else "desc"
                    ApiProvider.pellanorApi().getSeries(60, page, gridActivity.categoryId, sort = sortField, order = sortOrder, symbolFrom = symbolFrom, symbolTo = symbolTo, minRating = 7.0)
                }
                gridActivity.rowType == "provider" -> ApiProvider.pellanorApi().getSeries(60, page, providerName = gridActivity.provider)
                else -> {
                    // A category id of 0 or below is sent as null rather than as an id.
                    val catId = gridActivity.categoryId?.takeIf { it > 0 }
                    val logic = filterActive
                    ApiProvider.pellanorApi().getSeries(60, page, catId, symbolFrom = if (filterSymbol) "symbol" else lf, symbolTo = if (filterSymbol) "symbol" else lt, sort = if (logic) "name" else null, order = if (logic) "asc" else null)
                }
            }
    }
}
