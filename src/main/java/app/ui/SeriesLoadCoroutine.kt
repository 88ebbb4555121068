package app.ui

import android.view.View
import android.widget.TextView
import com.pellanor.app.R
import com.pellanor.app.SeriesGridActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One page (60) of the series grid through SeriesGridLoader: page 1 replaces the cards, later pages
 * append. currentPage and the last page (currentSection) drive the load-more callback.
 */
class SeriesLoadCoroutine(private val activity: SeriesGridActivity, private val page: Int, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val a = activity
        try {
            val response = withContext(Dispatchers.IO) { SeriesGridLoader(a, page).run() }
            a.currentPage = response.currentPage
            a.currentSection = response.lastPage
            if (page == 1) {
                a.posterAdapter?.replaceItems(response.data)
                a.posterGrid.scrollToPosition(0)
                a.findViewById<TextView>(R.id.providerCount)?.text = "${response.total} series"
                // The category grid shows its letter bar once there are 10 titles, as the classic one.
                if (a.categoryMode && a.letterFilter == null) a.alphabetScroll?.visibility = if (response.total >= 10) View.VISIBLE else View.GONE
                if (response.data.isEmpty()) {
                    a.emptyText.text = if (a.newArrivals && a.selectedMonth != null) "No hay series en ${a.monthNumbers[a.selectedMonth]}"
                        else if (a.newArrivals) "No hay series en ${a.selectedYear}" else "No hay series disponibles"
                    a.emptyText.visibility = View.VISIBLE
                }
            } else {
                a.posterAdapter?.addItems(response.data)
            }
        } catch (e: Exception) {
            // A later page that fails leaves the cards already shown.
            if (page == 1) {
                a.emptyText.text = "Error al cargar series"
                a.emptyText.visibility = View.VISIBLE
            }
        } finally {
            a.loadingSpinner.visibility = View.GONE
            a.pendingFlag = false
        }
    }
}
