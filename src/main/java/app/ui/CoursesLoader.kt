/*
 * Loads the course list off the main thread and shows it in the activity's poster grid, or shows
 * an empty or error message. Each course becomes a SeriesItem tagged "course", so the shared
 * MediaAdapter can show it. The class implements a suspending CoroutineScope lambda by ignoring
 * the scope and calling the top-level function.
 */
package app.ui

import android.view.View
import android.widget.TextView
import app.ui2.MediaAdapter
import com.pellanor.app.CoursesListActivity
import com.pellanor.app.R
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.withContext
import network.ApiProvider

suspend fun CoursesLoader(activity: CoursesListActivity) {
            try {
                // Only the network call runs on Dispatchers.IO; withContext returns to the
                // caller's dispatcher, and the view updates that follow must run on the main
                // thread.
                val resp = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ApiProvider.api.getLearningCourses()
                }

                // The spinner is hidden on both the success and the failure path.
                activity.loadingSpinner.visibility = View.GONE

                // Arguments are passed by position; the last one tags every item as "course".
                val courses = resp.data.map { course ->
                    SeriesItem(
                        course.id, course.title, course.posterUrl,
                        course.backdropUrl, course.rating,
                        course.category, course.year,
                        course.description, null, null, "course"
                    )
                }

                // With ?. a layout without providerCount skips the count; for example, 12 courses
                // shows "12 cursos".
                activity.findViewById<TextView>(R.id.providerCount)?.text = "${courses.size} cursos"

                if (courses.isEmpty()) {
                    activity.emptyText.visibility = View.VISIBLE
                    activity.emptyText.text = "Aún no hay cursos disponibles"
                } else {
                    val ad = MediaAdapter({ item -> activity.openCourse(item) })
                    ad.replaceItems(courses)
                    activity.posterGrid.adapter = ad
                    // Deferred with post so the grid has been laid out and has a real width when
                    // the span count is worked out.
                    activity.posterGrid.post {
                        activity.posterGrid.setColumnWidth(activity.calcColumnWidth())
                    }
                }
            } catch (e: Exception) {
                // Any Exception from the call or the mapping lands here; the message is cut to 120
                // characters, and a null message shows as "Error: null".
                activity.loadingSpinner.visibility = View.GONE
                activity.emptyText.visibility = View.VISIBLE
                activity.emptyText.text = "Error: ${e.message?.take(120)}"
            }
        }

class CoursesLoader(private val activity: CoursesListActivity, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = CoursesLoader(activity)
}

/** Fits as many columns of this width as the grid's width holds (at least one). */
private fun androidx.recyclerview.widget.RecyclerView.setColumnWidth(width: Int) {
    // For example, a 1080 px grid with 300 px columns gives 3 spans. A width of 0 or less leaves
    // the span count unchanged. The cast throws unless the layout manager is a GridLayoutManager.
    if (width > 0) (layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount = maxOf(1, this.width / width)
}
