package app.ui

import android.view.View
import com.pellanor.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** Fills the "similar titles" strip from the movie's extras; a failure or an empty list leaves it hidden. */
suspend fun PhoneMovieSideLoader(activity: PhoneMovieDetailActivity) {
    val similar = try {
        withContext(Dispatchers.IO) { ApiProvider.api.getMovieExtras(activity.movieId) }.similar
    } catch (e: Exception) {
        return
    }
    if (similar.isEmpty()) return
    activity.similarAdapter.replaceItems(similar)
    activity.similarLabel.visibility = View.VISIBLE
    activity.similarList.visibility = View.VISIBLE
}
