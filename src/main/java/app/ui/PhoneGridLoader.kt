package app.ui

import com.pellanor.app.PhoneGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads all titles for the catalog grid. */
internal class PhoneGridLoader(
    private val activity: PhoneGridActivity,
) {
    suspend operator fun invoke() {
        try {
            val items = withContext(Dispatchers.IO) { PhoneGridBlock(activity)() }
            // items and itemsLoaded are set together before rendering, so a failed fetch changes
            // neither.
            activity.items = items
            activity.itemsLoaded = true
            activity.showItems(items)
        } catch (e: Exception) {
            // A failed load leaves the grid unchanged.
        }
    }
}
