/*
 * Loads the learning hub on the IO dispatcher, keeps entries whose type equals the activity's
 * categoryType, and fills the activity's header count and grid. The class doubles as a suspend
 * function of a CoroutineScope, so it can be passed straight to a coroutine builder, and invoke
 * only delegates to load. Any Exception shows a generic message.
 */
package app.ui

import android.view.View
import app.ui2.SeriesCardAdapter2
import com.pellanor.app.PhoneLearningCategoryActivity
import kotlinx.coroutines.Dispatchers
import network.ApiProvider as ApiClient

class LearningCategoryLoader(private val activity: PhoneLearningCategoryActivity, completion: kotlin.coroutines.Continuation<*>? = null) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load()
    suspend fun load() {
        try {
            try {
                val all = kotlinx.coroutines.withContext(Dispatchers.IO) { ApiClient.getApiService().getLearningHub() }
                val filtered = all.filter { it.type == activity.categoryType }
                // The empty message depends on categoryType and the header count is blanked; this
                // early return still runs the outer finally, so the spinner is hidden on every
                // path.
                if (filtered.isEmpty()) { activity.emptyText.text = when (activity.categoryType) { "movie" -> "A\u00fan no hay pel\u00edculas disponibles."; "series" -> "A\u00fan no hay series disponibles."; "youtube" -> "A\u00fan no hay videos de YouTube disponibles."; else -> "Sin contenido." }; activity.emptyText.visibility = View.VISIBLE; activity.headerCount.text = ""; return }
                activity.loadedItems.clear()
                // mapNotNull drops entries that toSeriesItem maps to null, so the count can be
                // below the filtered size, e.g. 5 matches with one null give "4 series".
                val displayItems = filtered.mapNotNull { activity.toSeriesItem(it) }
                // The singular form is used only when the count is exactly 1; an unknown type
                // shows the bare number.
                val count = displayItems.size; activity.headerCount.text = when (activity.categoryType) { "movie" -> if (count == 1) "1 pel\u00edcula" else "$count pel\u00edculas"; "series" -> if (count == 1) "1 serie" else "$count series"; "youtube" -> if (count == 1) "1 video" else "$count videos"; else -> count.toString() }
                // YouTube items go to CatalogAdapter and open through openItem, while other
                // categories use SeriesCardAdapter2, whose click handler casts each item to
                // SeriesItem before opening detail.
                if (activity.categoryType == "youtube") { activity.grid.adapter = CatalogAdapter(displayItems, onSeriesClick = { item -> activity.openItem(item) }) } else { val adapter = SeriesCardAdapter2({ item -> activity.openDetail(item as com.pellanor.app.models.SeriesItem) }, false); adapter.items = displayItems; adapter.notifyDataSetChanged(); activity.grid.adapter = adapter }
            } catch (e: Exception) { activity.emptyText.text = "No se pudo cargar la lista."; activity.emptyText.visibility = View.VISIBLE }
        } finally { activity.loadingSpinner.visibility = View.GONE }
    }
}
