/*
 * Loads the phone movie screen. The detail and stream requests start together on the IO
 * dispatcher, and the detail is awaited and bound first. The loading overlay then gives way to
 * content before the stream result is applied. A usable stream fills the activity's stream fields
 * and starts pre-buffering. Side content and favorite state then load in separate coroutines on
 * the activity's own scope. An exception still reveals the content and shows a short toast with
 * its message.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.PhoneMovieDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

suspend fun CoroutineScope.loadMovieDetail(activity: PhoneMovieDetailActivity) {
        try {
            // Parallel: fetch detail AND stream simultaneously
            val detailDeferred = async(Dispatchers.IO) { PhoneMovieDetailLoader(activity) }
            // Both requests are children of this scope, so awaiting the detail first does not
            // delay the stream request.
            val streamDeferred = async(Dispatchers.IO) { FetchMovieStream(activity) }

            // Wait for movie detail first
            val detail = detailDeferred.await()
            activity.movieDetail = detail
            PhoneMovieDetailActivity.bindMovieDetail(activity, detail)

            // Load a higher-resolution image into the preview
            val highResUrl = detail.backdropUrl?.replace("/t/p/w500/", "/t/p/w1280/")
                ?: detail.posterUrl?.replace("/t/p/w500/", "/t/p/w780/")
            // The w500 size segment is swapped for w1280 on a backdrop and w780 on a poster. The
            // poster is used only when backdropUrl is null; an empty backdrop gives an empty URL,
            // and nothing loads.
            if (!highResUrl.isNullOrEmpty()) {
                Glide.with(activity.posterPreview)
                    .load(highResUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(activity.posterPreview)
            }

            // Hide loading, show content
            activity.loadingOverlay.visibility = View.GONE
            // Content is shown before the stream is awaited, so a slow stream request does not
            // hold the screen behind the overlay.
            activity.mainContent.visibility = View.VISIBLE

            // Now wait for already-running stream request
            val stream = streamDeferred.await()
            // Stream fields are set only for a successful response with a non-empty URL; otherwise
            // hasStream keeps its current value.
            if (stream != null && stream.success) {
                if (!stream.streamUrl.isNullOrEmpty()) {
                    activity.streamUrl = StreamUrlResolver.resolve(stream.streamUrl!!)
                    // A missing id falls back to 0, and a missing type falls back to movie.
                    activity.streamId = stream.streamId ?: 0
                    activity.streamType = stream.streamType ?: "movie"
                    activity.hasStream = true
                    // Start pre-buffering
                    PreBufferManager.prepareMovie(
                        activity,
                        activity.movieId,
                    )
                }
            }
            // Launch the remaining loads in background
            activity.scope.launch {
                PhoneMovieSideLoader(activity)
            }

            // These launch on activity.scope rather than this scope, so they can outlive this
            // function, and their failures do not reach the catch below.
            activity.scope.launch {
                PhoneMovieFavoriteLoader(activity)
            }

        } catch (e: Exception) {
            // Content is revealed on failure too, so the screen is not left behind the overlay;
            // the toast reads Error: followed by the exception message.
            activity.loadingOverlay.visibility = View.GONE
            activity.mainContent.visibility = View.VISIBLE
            Toast.makeText(
                activity,
                "Error: " + e.message,
                Toast.LENGTH_SHORT
            ).show()
        }
}

/** The block the phone movie screen starts on open; a supervisor scope, so a failed request ends in the catch above. */
class MovieDetailLoader3(private val activity: PhoneMovieDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; loading runs in a new supervisor scope, so a failed async
     * child surfaces at its await instead of cancelling its sibling.
     */
    override suspend fun invoke(scope: CoroutineScope) = supervisorScope { loadMovieDetail(activity) }
}
