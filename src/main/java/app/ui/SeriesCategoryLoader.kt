package app.ui

import android.view.View
import com.pellanor.app.SeriesGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SeriesCategoryLoader(activity: SeriesGridActivity) {
    try {
        val categories = withContext(Dispatchers.IO) {
            SeriesCategoriesLoader()
        }
        activity.allSeriesItems = categories
        activity.categoryAdapter?.setCategories(categories)
        // Null counts add zero, so counts 4, null and 7 give 11 and show the bar.
        val totalSeries = categories.sumOf { it.moviesCount ?: 0 }
        activity.alphabetScroll?.visibility =
            if (totalSeries >= 10) View.VISIBLE else View.GONE
    } catch (e: Exception) {
        // Silently fail
    }
}
