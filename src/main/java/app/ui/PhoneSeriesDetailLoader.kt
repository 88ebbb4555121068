package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.PhoneSeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun PhoneSeriesDetailLoader(activity: PhoneSeriesDetailActivity) {
    try {
        val response = withContext(Dispatchers.IO, PhoneSeriesDetailFetcher(activity))
        activity.series = response.series
        activity.seasons = response.seasons
        activity.loaded = true

        activity.loadingView?.visibility = View.GONE
        activity.renderSeries()
        // Follow-up work starts only after the series has rendered.
        activity.scope.launch(block = PhoneSeriesDetailFollowUp(activity))
    } catch (e: Exception) {
        activity.loadingView?.visibility = View.GONE
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        // Any load failure closes the screen, since there is nothing to show.
        activity.finish()
    }
}
