/*
 * Loads the learning hub list on the IO dispatcher and keeps the items whose type matches the
 * activity's category. YouTube items can be narrowed further to one channel. The result then goes
 * into the activity's spinner, empty text, header count and item list. The view updates happen
 * after withContext returns, so the calling coroutine has to resume on the UI thread. invoke only
 * delegates to load, which lets the object be launched directly as a coroutine block.
 */
package app.ui

import android.view.View
import com.pellanor.app.LearningCategoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

class LearningCategoryLoader2(private val activity: LearningCategoryActivity, completion: kotlin.coroutines.Continuation<*>? = null) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load()
    suspend fun load() {
        try {
            val all = withContext(Dispatchers.IO) {
                ApiProvider.get().getLearningHub()
            }
            var filtered = all.filter { it.type == activity.category }

            // YouTube items can be narrowed down to a single channel
            val ch = activity.channelFilter
            // The channel filter applies only in the "youtube" category. Items with no youtube
            // data drop out, because their channel is null and never equals a non-null filter.
            if (ch != null && activity.category == "youtube") {
                filtered = filtered.filter { it.youtube?.channel == ch }
            }

            activity.loadingSpinner.visibility = View.GONE
            if (filtered.isEmpty()) {
                activity.emptyText.text = when (activity.category) {
                    "movie"   -> "Aún no hay películas disponibles."
                    "series"  -> "Aún no hay series disponibles."
                    "youtube" -> "Aún no hay videos de YouTube disponibles."
                    else      -> "Sin contenido."
                }
                activity.emptyText.visibility = View.VISIBLE
                // The early return leaves itemsById, the header count and the shown items
                // untouched.
                return
            }

            // The map is cleared before conversion, so ids from an earlier load do not linger.
            activity.itemsById.clear()
            // Items for which toSeriesItem returns null are dropped, so the header count can be
            // lower than the number of filtered items.
            val seriesItems = filtered.mapNotNull { activity.toSeriesItem(it) }
            activity.headerCount.text = countLabel(activity.category, seriesItems.size)
            activity.headerCount.visibility = View.VISIBLE
            activity.showItems(seriesItems)
        } catch (e: Exception) {
            activity.loadingSpinner.visibility = View.GONE
            activity.emptyText.text = "No se pudo cargar la lista. Intenta más tarde."
            activity.emptyText.visibility = View.VISIBLE
        }
    }

    /**
     * The singular form is used only for exactly 1, so 0 gives "0 películas". An unknown category
     * gets the bare number.
     */
    private fun countLabel(cat: String, n: Int) = when (cat) {
        "movie"   -> if (n == 1) "1 película" else "$n películas"
        "series"  -> if (n == 1) "1 serie" else "$n series"
        "youtube" -> if (n == 1) "1 video" else "$n videos"
        else      -> "$n"
    }
}
