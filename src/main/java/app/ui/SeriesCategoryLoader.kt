/*
 * Loads the series categories on the IO dispatcher, stores them on the activity and feeds the
 * category adapter. It shows the alphabet scroller only when the categories together count at
 * least ten. The class wraps this as a launchable coroutine block.
 */
package app.ui

import android.util.Log
import android.view.View
import com.pellanor.app.SeriesGridActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SeriesCategoryLoader(activity: SeriesGridActivity) {
    try {
        val categories = withContext(Dispatchers.IO) {
            seriesCategoriesLoader()
        }
        activity.allSeriesItems = categories
        activity.categoryAdapter?.setCategories(categories)
        // Null counts add zero, so counts of 4, null and 7 total 11, which shows the scroller.
        val totalSeries = categories.sumOf { it.moviesCount ?: 0 }
        activity.alphabetScroll?.visibility =
            if (totalSeries >= 10) View.VISIBLE else View.GONE
    } catch (e: CancellationException) {
        // Rethrown so that cancellation stops the coroutine instead of being logged as a failure.
        throw e
    } catch (e: Exception) {
        // Record the failure; the grid keeps its current contents
        Log.e("SeriesCategoryLoader", "Failed to load series categories", e)
    }
}

/** The classic series grid's category list, launched as `SeriesCategoryLoader(activity, null)`. */
class SeriesCategoryLoader(private val activity: SeriesGridActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SeriesCategoryLoader(activity)
}
