/*
 * Resolves the stream for a learning detail screen and starts playback. The stream is requested on
 * the IO dispatcher and its URL is decoded. Then the player held in SharedPlayback is either
 * reused or released and replaced. Results go into the activity's fields and views after
 * withContext returns, back on the calling dispatcher. Every failure path hides the spinner and
 * shows the play button: a blank URL, a blank decoded URL, or any exception.
 */
package app.ui

import android.view.View
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import com.pellanor.app.PhoneLearningDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun PhoneLearningDetailActivity.loadStream() {
    try {
        val response = withContext(Dispatchers.IO) {
            loadPhoneStream(this@loadStream)
        }
        // takeIf maps both "" and whitespace-only URLs to null, which sends them to the else
        // branch.
        val streamUrl = response.streamUrl?.takeIf { it.isNotBlank() }
        if (streamUrl != null) {
            val mirrorUrl = StreamUrlDecoder.decode(streamUrl)
            if (mirrorUrl.isBlank()) {
                loadingSpinner.visibility = View.GONE
                btnPlay.visibility = View.VISIBLE
                return
            }

            currentUrl = mirrorUrl
            // A null streamId is stored as 0, and a null streamType as "movie".
            savedPosition = response.streamId ?: 0
            contentType = response.streamType ?: "movie"
            val mediaItem = MediaItem.fromUri(mirrorUrl)
            // Reuse the shared player when it already holds this URL.
            val existing = SharedPlayback.player
            // Reuse needs both a shared player and an exact URL match; otherwise any old player is
            // released before a new one is built.
            if (existing != null && SharedPlayback.url == mirrorUrl) {
                player = existing
                playerView.player = existing
                existing.playWhenReady = true
            } else {
                existing?.release()
                val p = PlayerFactory.createPlayer(this@loadStream)
                player = p
                playerView.player = p
                // Prefers English audio and turns subtitle (text) tracks off for the new player
                // only.
                p.trackSelectionParameters = p.trackSelectionParameters.buildUpon()
                    .setPreferredAudioLanguage("eng")
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    .build()
                // The listener is attached before prepare, so it sees the state changes that
                // prepare causes.
                p.addListener(playerListener)
                p.setMediaItem(mediaItem)
                p.prepare()
                p.playWhenReady = true
                val saved = savedPosition
                val ct = contentType
                // SharedPlayback is only written here; the reuse branch leaves its stored streamId
                // and streamType as they were.
                SharedPlayback.player = p
                SharedPlayback.url = mirrorUrl
                SharedPlayback.streamId = saved
                SharedPlayback.streamType = ct
            }

            // Runs after both the reuse and new-player branches, replacing the hero artwork with
            // the player.
            loadingSpinner.visibility = View.GONE
            heroImage.visibility = View.GONE
            heroGradient.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            btnFullscreen.visibility = View.VISIBLE
        } else {
            loadingSpinner.visibility = View.GONE
            btnPlay.visibility = View.VISIBLE
        }
    } catch (_: Exception) {
        loadingSpinner.visibility = View.GONE
        btnPlay.visibility = View.VISIBLE
    }
}

class PhoneLearningStreamLoader(private val activity: PhoneLearningDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.loadStream()
}
