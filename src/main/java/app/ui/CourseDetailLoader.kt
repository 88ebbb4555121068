/*
 * Loads a course's details off the main thread, then switches the screen from its overview to the
 * season view, fills the season tabs and opens the first season. Any failure, in the fetch or in
 * the binding, shows a toast and closes the activity. The spinner is hidden either way.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.CourseDetailActivity
import com.pellanor.app.models.SeasonInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun courseDetailLoader(activity: CourseDetailActivity) {
    try {
        try {
            val detail = withContext(Dispatchers.IO) {
                activity.fetchCourseDetail()
            }
            activity.courseDetail = detail
            activity.overviewMode.visibility = View.GONE
            activity.seasonDetailMode.visibility = View.VISIBLE

            // One tab per season, carrying its episode count.
            val courseSeasonList = detail.seasons.map {
                SeasonInfo(it.seasonNumber, it.episodes.size)
            }
            activity.seasonTabAdapter.items.clear()
            activity.seasonTabAdapter.items.addAll(courseSeasonList)
            activity.seasonTabAdapter.selectedIndex = 0
            activity.seasonTabAdapter.notifyDataSetChanged()

            val firstSeason = detail.seasons.firstOrNull()
            // A course with no seasons still opens season 1.
            val defaultSeason = firstSeason?.seasonNumber ?: 1
            activity.selectedSeason = defaultSeason

            activity.bindDetail(detail, defaultSeason)
            activity.seasonTabAdapter.selectSeason(defaultSeason)
            activity.loadSeasonEpisodes(defaultSeason)

            // Posting defers the playback request until the UI thread has finished its current
            // work.
            activity.playerContainer.post { activity.requestCoursePlaybackShortly() }
            activity.btnPlay.requestFocus()
        } catch (ex: Exception) {
            // Long messages are cut to 120 characters; a null message prints as "null".
            Toast.makeText(activity, "Error: ${ex.message?.take(120)}", Toast.LENGTH_LONG).show()
            activity.finish()
        }
    } finally {
        activity.loadingSpinner.visibility = View.GONE
    }
}

class CourseDetailLoader(private val activity: CourseDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = courseDetailLoader(activity)
}
