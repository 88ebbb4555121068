/*
 * Fetches one page for the phone grid on the IO dispatcher, copies the paging fields into the
 * activity, merges the rows into activity.items and the adapter, then updates the visible views.
 * Page 1 replaces everything, and other pages append. A first-page load with at least 100 total
 * items, or with forcePrefetch set, starts prefetchNext once, guarded by the two prefetch flags.
 */
package app.ui

import android.view.View
import com.pellanor.app.PhoneGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhoneGridLoader2(activity: PhoneGridActivity, page: Int) {
    try {
        val response = withContext(Dispatchers.IO) {
            PhoneGridPageLoader(activity, page)
        }
        activity.currentPage = response.currentPage
        activity.lastPage = response.lastPage
        activity.total = response.total
        activity.loading = false

        if (page == 1) {
            activity.items.clear()
            activity.items.addAll(response.data)
            // On page 1 the adapter receives the activity's own items list, but on later pages it
            // receives only the new rows.
            activity.adapter?.replaceItems(activity.items)
        } else {
            activity.items.addAll(response.data)
            activity.adapter?.addItems(response.data)
        }

        activity.loaded = true
        activity.progress?.visibility = View.GONE
        activity.contentView?.visibility = View.VISIBLE
        activity.errorView?.visibility = View.GONE

        if (page == 1 && !activity.prefetchDone && !activity.prefetchStarted && (activity.total >= 100 || activity.forcePrefetch)) {
            activity.prefetchStarted = true
            activity.prefetchNext()
        }
        // The count comes from the server total, not from the number of rows loaded so far.
        activity.countLabel?.text = "${activity.total} ${if (activity.type == "series") "series" else "peliculas"}"

        if (activity.items.isEmpty()) {
            activity.emptyText?.visibility = View.VISIBLE
            activity.recycler?.visibility = View.GONE
            activity.emptyText?.text = activity.emptyMessage()
        } else {
            activity.emptyText?.visibility = View.GONE
            activity.recycler?.visibility = View.VISIBLE
        }
    } catch (e: Exception) {
        activity.loading = false
        activity.progress?.visibility = View.GONE
        activity.contentView?.visibility = View.VISIBLE
        activity.errorView?.visibility = View.GONE
        // On failure, content already shown stays, and the error text appears only when nothing
        // has loaded.
        if (activity.items.isEmpty()) {
            activity.emptyText?.visibility = View.VISIBLE
            activity.emptyText?.text = "Error al cargar contenido"
        }
    }
}
