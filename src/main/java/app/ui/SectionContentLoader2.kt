/*
 * Loads one page of a section's movies and series into posterAdapter, replacing the list for page
 * 1 and appending for later pages.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.SectionBrowseActivity
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SectionBrowseActivity.loadContent(p: Int) {
    try {
        val response = withContext(Dispatchers.IO) { fetchSectionPage(p) }
        val content = response.content
        val items = mutableListOf<SeriesItem>()
        // lastPage keeps the largest last page that either list reports, so movies at 3 and series
        // at 5 give 5.
        content.movies?.let { items.addAll(it.data); lastPage = maxOf(lastPage, it.lastPage) }
        content.series?.let { items.addAll(it.data); lastPage = maxOf(lastPage, it.lastPage) }

        page = p
        if (p == 1) posterAdapter.replaceItems(items) else posterAdapter.addItems(items)
        emptyText.visibility = if (items.isEmpty() && p == 1) View.VISIBLE else View.GONE
    } catch (e: Exception) {
        if (p == 1) { emptyText.visibility = View.VISIBLE; emptyText.text = "Error al cargar contenido" }
        Toast.makeText(this@loadContent, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        loadingSpinner.visibility = View.GONE
        isLoading = false
    }
}
