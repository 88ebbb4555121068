/*
 * Loads a series and its seasons on IO and stores them on the activity. It then hides the loading
 * overlay, shows the overview and launches a separate coroutine that sets the favorite button. The
 * classes wrap the loader, the fetch and this follow-up as coroutine blocks. Any failure hides the
 * overlay, shows the message in a toast and finishes the activity.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.SeriesDetailResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider

class PhoneSeriesDetailLoader(private val activity: PhoneSeriesDetailActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PhoneSeriesDetailLoader(activity)
}

/** The series and its seasons (getSeriesDetail). */
class PhoneSeriesDetailFetcher(private val activity: PhoneSeriesDetailActivity) : suspend (CoroutineScope) -> SeriesDetailResponse {
    override suspend fun invoke(scope: CoroutineScope) = ApiProvider.api.getSeriesDetail(activity.seriesId)
}

/** After the overview shows: the "Mi Lista" state of the series on its button. */
class PhoneSeriesDetailFollowUp(private val activity: PhoneSeriesDetailActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = FavoriteButtonUpdater(activity).run()
}

internal suspend fun PhoneSeriesDetailLoader(activity: PhoneSeriesDetailActivity) {
    try {
        val response = withContext(Dispatchers.IO, PhoneSeriesDetailFetcher(activity))
        activity.series = response.series
        // Null seasons become an empty list. dataLoaded is set only after both fields are
        // assigned.
        activity.seasons = response.seasons ?: emptyList<Any>()
        activity.dataLoaded = true

        activity.loadingOverlay?.visibility = View.GONE
        activity.showOverview()
        // This is launched, not awaited, so the favorite lookup does not delay the overview. Its
        // exceptions also never reach this catch block.
        activity.scope.launch(block = PhoneSeriesDetailFollowUp(activity))
    } catch (e: Exception) {
        activity.loadingOverlay?.visibility = View.GONE
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
