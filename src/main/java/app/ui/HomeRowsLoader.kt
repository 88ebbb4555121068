/*
 * Builds the home screen's hero items and rows by loading default rows, favorites and
 * continue-watching entries concurrently on the IO dispatcher. Continue-watching entries are then
 * filtered by the default section, the favorites row is inserted at the tab position and continue
 * watching goes first. Missing hero items are derived from the rows. Errors show an error text and
 * toast, and the spinner is hidden in all cases.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.models.BrowseRow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class HomeRowsLoader(private val owner: BrowseHeroActivity) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            try {
                // All three loads start before the first await, so they run in parallel rather
                // than one after another.
                val defaultRows = scope.async(Dispatchers.IO) { StartupContinuation(owner).invoke() }
                val favoritesDeferred = scope.async(Dispatchers.IO) { FavoriteItemsLoader().invoke() }
                val continueDeferred = scope.async(Dispatchers.IO) { ContinueWatchingLoader().invoke() }

                val (heroItemsRaw, defaultRowsList) = defaultRows.await()
                val favoritesData = favoritesDeferred.await()
                val continueResponse = continueDeferred.await()
                var heroItems = heroItemsRaw

                // Filter by default section
                val defaultSection = owner.getDefaultSection()
                // Only the "cinema" and "serie" sections narrow the list, and any other section
                // keeps every entry.
                val filteredContinue = when (defaultSection) {
                    "cinema" -> continueResponse.filter { it.type == "movie" }
                    "serie" -> continueResponse.filter { it.type == "series" }
                    else -> continueResponse
                }

                // Build mutable rows
                val rows = defaultRowsList.toMutableList()

                // Record favorite keys and add favorites row
                if (favoritesData != null) {
                    // Pending keys are rebuilt from scratch as "movie:<id>" and "series:<id>"
                    // strings each time favorites load.
                    owner.pendingTasks.clear()
                    favoritesData.movies.forEach { owner.pendingTasks.add("movie:${it.id}") }
                    favoritesData.series.forEach { owner.pendingTasks.add("series:${it.id}") }

                    val favRow = owner.parseFavorites(favoritesData)
                    if (favRow != null && favRow.isNotEmpty()) {
                        val tabPos = owner.getTabPosition()
                        // The index is clamped so that a tab position past the end appends. For
                        // example, tab 5 with 3 rows inserts at index 3.
                        val insertPos = minOf(tabPos, rows.size)
                        rows.add(insertPos, BrowseRow(
                            owner.getEmptyMessage(), owner.getHeaderText(), owner.getEmptyMessage(),
                            items = favRow.take(7)
                        ))
                    }
                }

                // Add continue watching to top
                if (filteredContinue.isNotEmpty()) {
                    // This is inserted at index 0 after the favorites row, so continue watching
                    // sits above favorites even when the tab position is 0.
                    rows.add(0, BrowseRow(
                        "continue_watching", "▶ Continuar viendo", "continue",
                        items = filteredContinue.map { it.toSeriesItem() }
                    ))
                }

                // Auto-generate hero if empty
                if (heroItems.isEmpty()) {
                    // The fallback hero is the first 10 items with a poster across all rows in
                    // display order, deduplicated by type and id.
                    heroItems = rows.flatMap { it.items ?: emptyList() }
                        .filter { !it.posterUrl.isNullOrBlank() }
                        .distinctBy { "${it.type}:${it.id}" }
                        .take(10)
                }

                owner.homeAdapter.setData(heroItems, rows)
                owner.mainList.visibility = View.VISIBLE

            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled load stops normally instead of showing
                // an error.
                if (e is CancellationException) throw e
                owner.errorText.visibility = View.VISIBLE
                owner.errorText.text = "Error al cargar ${owner.getSectionTitle()}"
                Toast.makeText(owner, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        } finally {
            // This runs on success, error and cancellation alike, so the spinner never stays
            // visible.
            owner.loadingSpinner.visibility = View.GONE
        }
    }
}
