/*
 * Loads a learning item's detail and binds it into the phone detail screen's views. The fetch runs
 * on the IO dispatcher, and the binding that follows runs back in the caller's context. Binding
 * sets the title, the hero image, the rating, the year, the duration, the genre and the plot,
 * showing or hiding each optional label. Any exception, from the fetch or from binding, is
 * swallowed, so views already set stay as they are. The class wraps the function as a suspend
 * block that takes a scope.
 */
package app.ui

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.PhoneLearningDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLearningDetail(activity: PhoneLearningDetailActivity) {
        try {
            val detail = withContext(Dispatchers.IO) {
                fetchPhoneMovieDetail(activity)
            }
            activity.titleText.text = detail.name
            activity.movieName = detail.name

            // Backdrop priority
            val heroUrl = detail.backdropUrl?.ifBlank { null } ?: detail.posterUrl
            // A blank backdrop counts as missing, so the poster is used instead. heroUrl is null
            // only when both are absent, and then no image loads.
            if (heroUrl != null) {
                Glide.with(activity.applicationContext)
                    .load(heroUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(activity.heroImage)
            }
            // Rating
            val rating = detail.rating
            // A null, zero or negative rating hides the label. Otherwise it shows one decimal, so
            // 8.46 becomes ★ 8.5.
            if (rating != null && rating > 0) {
                activity.ratingText.text = String.format("★ %.1f", rating)
                activity.ratingText.visibility = View.VISIBLE
            } else {
                activity.ratingText.visibility = View.GONE
            }

            // Year
            activity.yearText.text = detail.year?.toString() ?: ""

            // Duration
            val duration = detail.duration
            if (duration != null && duration > 0) {
                // The duration is split into hours and minutes: 135 gives 2h 15min, while 45 gives
                // just 45min.
                val hours = duration / 60
                val mins = duration % 60
                activity.durationText.text = if (hours > 0) {
                    "${hours}h ${mins}min"
                } else {
                    "${mins}min"
                }
                activity.durationText.visibility = View.VISIBLE
            } else {
                activity.durationText.visibility = View.GONE
            }

            // Genre
            activity.genreText.text = detail.genre ?: ""
            // The text is always assigned, but a null or whitespace-only genre hides the view.
            activity.genreText.visibility = if (!detail.genre.isNullOrBlank()) View.VISIBLE else View.GONE

            // Plot
            activity.plotText.text = detail.plot ?: ""
            activity.plotText.visibility = if (!detail.plot.isNullOrBlank()) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            // Errors are ignored
        }
}

class LearningDetailLoader3(private val activity: PhoneLearningDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; invoking just runs the loader.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadLearningDetail(activity)
}
