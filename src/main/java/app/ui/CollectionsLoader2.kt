/*
 * Loads the collections on the IO dispatcher and shows them in the activity's grid as series
 * items, then redraws the grid and header. On any exception it hides the loading view and shows
 * the grid together with an error text instead.
 */
package app.ui

import android.view.View
import android.widget.TextView
import com.pellanor.app.PhoneGridActivity
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import vocabulary.runInContext

suspend fun collectionsLoader2(activity: PhoneGridActivity) {
        try {
            val collections = runInContext(Dispatchers.IO, CollectionsLoader())
            // Each collection keeps only its id, name and backdrop URL; all other SeriesItem
            // fields are null.
            activity.series = collections.map { SeriesItem(it.id, it.name, null, it.backdropUrl, null, null, null, null, null) }
            activity.loaded = true
            activity.loadingView?.visibility = View.GONE
            activity.gridView?.visibility = View.VISIBLE
            activity.showingGrid = true
            activity.renderGrid()
            activity.updateHeader()
        } catch (_: Exception) {
            activity.loadingView?.visibility = View.GONE
            activity.gridView?.visibility = View.VISIBLE
            activity.errorView?.visibility = View.VISIBLE
            activity.errorView?.text = "Error al cargar colecciones"
        }
    }
