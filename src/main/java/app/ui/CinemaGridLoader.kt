/*
 * Loads one page of the cinema grid on the IO dispatcher and writes the result back into the
 * activity: paging bounds, adapter contents, the count label, alphabet scroller visibility and the
 * empty-state text. Page 1 replaces the grid and scrolls to the top, while later pages append. The
 * finally block hides the spinner and clears pendingLoad after both success and failure, so
 * another load can be requested.
 */
package app.ui

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.pellanor.app.CinemaGridActivity
import com.pellanor.app.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CinemaGridLoader(activity: CinemaGridActivity, page: Int) {
    try {
        val response = withContext(Dispatchers.IO) {
            cinemaGridPageLoader(activity, page)
        }

        activity.page = response.currentPage

        // Cap paging at 4 pages for top rated when no filters are applied
        activity.generation = if (activity.topRated && activity.letterFilter == null &&
            activity.searchQuery == null && activity.categoryId == null) {
            // For example, a lastPage of 12 becomes a generation of 4 in unfiltered top-rated
            // mode, while any letter, search or category filter keeps the full 12.
            minOf(response.lastPage, 4)
        } else {
            response.lastPage
        }

        if (page == 1) {
            activity.adapter?.replaceItems(response.data)
            val isTrending = activity.sourceKey == "all_movies"
            if (activity.providerMode || activity.documentaryMode || activity.newMode || activity.collectionMode || activity.categoryMode || activity.topRated || isTrending) {
                // Only provider and documentary modes switch the label to series when moviesHidden
                // is set, and every other mode says películas.
                val label = if (activity.providerMode || activity.documentaryMode) (if (activity.moviesHidden) "series" else "películas") else "películas"
                activity.findViewById<TextView>(R.id.providerCount)?.text = "${response.total} $label"
            }
            // Show alphabet for: provider, documentary, category, top_rated, all movies — when no letter filter active
            if (activity.providerMode || activity.documentaryMode || activity.categoryMode || activity.topRated || isTrending) {
                if (activity.letterFilter == null) {
                    // While a letter filter is active, the scroller's visibility is left
                    // unchanged.
                    activity.alphabetScroll?.visibility = if (response.total >= activity.alphabetThreshold) View.VISIBLE else View.GONE
                }
            }
            activity.posterGrid.scrollToPosition(0)
        } else {
            activity.adapter?.addItems(response.data)
        }

        if (response.data.isEmpty() && page == 1) {
            activity.emptyText.visibility = View.VISIBLE
            activity.emptyText.text = if (activity.newMode && activity.selectedMonth != null) {
                val now = java.util.Calendar.getInstance()
                // Calendar.MONTH is zero-based, hence the + 1, and selectedMonth is compared as
                // 1-based. In July of the current year, for example, the current month is 6 + 1 =
                // 7, so selecting 7 is not future and selecting 8 is.
                val isFuture = activity.selectedYear > now.get(java.util.Calendar.YEAR) ||
                    (activity.selectedYear == now.get(java.util.Calendar.YEAR) &&
                        activity.selectedMonth!! > now.get(java.util.Calendar.MONTH) + 1)
                if (isFuture) {
                    "Hey, todavía no estamos en ${activity.monthNames[activity.selectedMonth!!]} 😄"
                } else {
                    "No hay películas en ${activity.monthNames[activity.selectedMonth!!]}"
                }
            } else if (activity.newMode) {
                "No hay películas en ${activity.selectedYear}"
            } else if (activity.moviesHidden) {
                "No hay series disponibles"
            } else {
                "No hay películas disponibles"
            }
        } else {
            activity.emptyText.visibility = View.GONE
        }
    } catch (e: Exception) {
        // A failure on a later page keeps the grid already shown and only raises the toast.
        if (page == 1) {
            activity.emptyText.visibility = View.VISIBLE
            activity.emptyText.text = if (activity.moviesHidden) "Error al cargar series" else "Error al cargar películas"
        }
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        activity.loadingSpinner.visibility = View.GONE
        activity.pendingLoad = false
    }
}
