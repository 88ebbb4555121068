/*
 * Fetches learning courses on the IO dispatcher, then fills the screen's views: it hides the
 * spinner and shows either an empty-list message, a course list whose clicks open course detail,
 * or an error message cut to 120 characters.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pellanor.app.PhoneCoursesListActivity
import kotlinx.coroutines.Dispatchers
import network.ApiProvider as ApiClient

class CoursesListLoader(private val spinner: ProgressBar, private val messageView: TextView, private val recycler: RecyclerView, private val activity: PhoneCoursesListActivity) {
    suspend fun load() {
        try {
            // Only the network call moves to IO, and the view updates after it run on the caller's
            // context, so load is meant to be called from the main thread.
            val response = kotlinx.coroutines.withContext(Dispatchers.IO) { ApiClient.getApiService().getLearningCourses() }
            spinner.visibility = View.GONE
            val courses = response.data
            // An empty list returns early and leaves the recycler without an adapter.
            if (courses.isEmpty()) { messageView.text = "A\u00fan no hay cursos disponibles."; messageView.visibility = View.VISIBLE; return }
            recycler.adapter = CatalogAdapter(courses, onCourseClick = { course -> PhoneCoursesListActivity.openCourseDetail(activity, course) })
        } catch (e: Exception) { spinner.visibility = View.GONE; messageView.text = "Error: ${e.message?.take(120)}"; messageView.visibility = View.VISIBLE }
    }
}
