/*
 * Loads collections on the IO dispatcher, then stores and shows them with a count label; any
 * exception shows error text and a toast, and the spinner hides either way.
 */
package app.ui

import android.view.View
import com.pellanor.app.CinemaGridActivity
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CinemaGridActivity.loadCollections() {
    try {
        val collections = withContext(Dispatchers.IO) { refreshCollections() }
        // Only id, name and backdrop URL are carried over, and every other SeriesItem field is
        // null.
        val items = collections.map { SeriesItem(it.id, it.name, null, it.backdropUrl, null, null, null, null, null) }
        seriesItems = items
        collectionsAdapter?.replaceItems(items)
        findViewById<android.widget.TextView>(com.pellanor.app.R.id.providerCount)?.text = "${collections.size} colecciones"
    } catch (e: Exception) {
        emptyText.visibility = View.VISIBLE
        emptyText.text = "Error al cargar colecciones"
        android.widget.Toast.makeText(this@loadCollections, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
    } finally { loadingSpinner.visibility = View.GONE }
}
