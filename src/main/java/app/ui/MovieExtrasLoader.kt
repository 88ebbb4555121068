/*
 * Loads a movie's extras on the IO dispatcher and reveals the director, cast and similar-titles
 * sections only for parts that have data. Sections without data keep their current visibility. Any
 * exception is swallowed, so the screen stays as it was.
 */
package app.ui

import android.view.View
import com.pellanor.app.MovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MovieExtrasLoader(private val activity: MovieDetailActivity) {

    suspend operator fun invoke() {
        try {
            val extras = withContext(Dispatchers.IO) { loadMovieExtras(activity) }

            // A director made only of whitespace passes isNotEmpty and is still shown.
            extras.director?.takeIf { it.isNotEmpty() }?.let {
                activity.directorText.text = "Director: $it"
                activity.directorText.visibility = View.VISIBLE
            }

            if (extras.cast.isNotEmpty()) {
                val castAdapter = activity.castAdapter
                // The cast list is cleared before adding, so a repeated load replaces the cast
                // instead of duplicating it.
                castAdapter.members.clear()
                castAdapter.members.addAll(extras.cast)
                castAdapter.notifyDataSetChanged()
                activity.castLabel.visibility = View.VISIBLE
                activity.castList.visibility = View.VISIBLE
            }

            if (extras.similar.isNotEmpty()) {
                activity.similarAdapter.setItems(extras.similar, false)
                activity.similarLabel.visibility = View.VISIBLE
                activity.similarList.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
            // Failures are ignored
        }
    }
}
