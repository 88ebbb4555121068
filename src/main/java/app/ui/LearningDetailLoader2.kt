/*
 * Fills the learning detail screen: loads the detail off the main thread, sets the title and name,
 * then loads poster and backdrop with Glide and shows or hides each metadata view by whether its
 * value is present. A failed load or cast returns before any view changes. A failure while filling
 * views stops there and keeps what was already set. The class wraps the loader as a coroutine
 * block that takes a scope.
 */
package app.ui

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.LearningDetailActivity
import com.pellanor.app.models.MovieDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun learningDetailLoader2(activity: LearningDetailActivity) {
    val result = try {
        withContext(Dispatchers.IO) { activity.loadLearningDetail() }
    } catch (e: Exception) { return }

    val imageUrl = try {
        val detail = result as MovieDetail
        activity.titleText.text = detail.name
        activity.movieName = detail.name
        // Use the backdrop for the poster slot when present, otherwise fall back to the poster
        val url = detail.backdropUrl?.takeIf { it.isNotBlank() } ?: detail.posterUrl
        url
    } catch (e: Exception) { return }

    val detail = result as MovieDetail
    // ALL keeps both the source image and the transformed result in Glide's disk cache.
    val cacheStrategy = DiskCacheStrategy.ALL
    try {
        if (imageUrl != null) {
            Glide.with(activity.applicationContext).load(imageUrl).diskCacheStrategy(cacheStrategy).centerCrop().into(activity.posterImage)
        }
        detail.backdropUrl?.let { b ->
            Glide.with(activity.applicationContext).load(b).diskCacheStrategy(cacheStrategy).centerCrop().into(activity.bgBackdrop)
        }
        val rating = detail.rating
        // A missing or zero rating hides both the rating and the year dot. Otherwise it shows one
        // decimal, e.g. 7 shows as "★ 7.0" in a locale that uses a dot.
        if (rating != null && rating > 0) {
            activity.ratingText.text = "★ ${String.format("%.1f", rating)}"
            activity.ratingText.visibility = View.VISIBLE
            activity.dotYear.visibility = if (detail.year != null) View.VISIBLE else View.GONE
        } else {
            activity.ratingText.visibility = View.GONE
            activity.dotYear.visibility = View.GONE
        }
        activity.yearText.text = detail.year?.toString() ?: ""
        activity.yearText.visibility = if (detail.year != null) View.VISIBLE else View.GONE
        val dur = detail.duration
        if (dur != null && dur > 0) {
            // For 135 minutes h is 2 and m is 15, which gives "2h 15min"; 45 minutes gives
            // "45min".
            val h = dur / 60; val m = dur % 60
            activity.durationText.text = if (h > 0) "${h}h ${m}min" else "${m}min"
            activity.dotDuration.visibility = View.VISIBLE
            activity.durationText.visibility = View.VISIBLE
        } else {
            activity.dotDuration.visibility = View.GONE
            activity.durationText.visibility = View.GONE
        }
        activity.genreText.text = detail.genre ?: ""
        activity.genreText.visibility = if (!detail.genre.isNullOrBlank()) View.VISIBLE else View.GONE
        activity.plotText.text = detail.plot ?: ""
        activity.plotText.visibility = if (!detail.plot.isNullOrBlank()) View.VISIBLE else View.GONE
    } catch (e: Exception) { }
}

/**
 * Exposes the loader as a suspend function of a scope, the shape a coroutine launch block takes.
 */
class LearningDetailLoader2(private val activity: LearningDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = learningDetailLoader2(activity)
}
