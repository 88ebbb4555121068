package app.ui

import android.view.View
import com.pellanor.app.SeriesGridActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** Favourites mode of the series grid: loads the profile's favourite series once; letters and search then filter them locally. */
class InitialSeriesLoadCoroutine(private val activity: SeriesGridActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            activity.seriesItems = withContext(Dispatchers.IO) { ApiProvider.api().getFavoriteItems() }.series
            activity.applyFilters()
        } catch (e: Exception) {
            activity.emptyText.text = "Error al cargar favoritos"
            activity.emptyText.visibility = View.VISIBLE
        } finally {
            activity.loadingSpinner.visibility = View.GONE
        }
    }
}
