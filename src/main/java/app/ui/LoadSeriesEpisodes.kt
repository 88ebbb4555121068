package app.ui

import com.pellanor.app.PhoneSeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher, and any Exception is swallowed, so callers never see failure.
 */
suspend fun loadSeriesEpisodes(activity: PhoneSeriesDetailActivity, seasonId: Int, scrollToEnd: Boolean) {
    try { withContext(Dispatchers.IO) { watchProgressSaver(activity, seasonId, scrollToEnd) } } catch (e: Exception) { }
}
