/*
 * Fetches a lesson's stream off the main thread, builds a Media3 HLS item with WebVTT subtitles,
 * and starts an ExoPlayer shown in the activity's PlayerView. Any failure shows a toast and closes
 * the activity. The class implements a suspending CoroutineScope lambda that calls the function
 * with its stored arguments.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import com.pellanor.app.LessonPlayerActivity
import com.pellanor.app.R
import kotlinx.coroutines.withContext

suspend fun LessonStreamLoader(spinner: ProgressBar, activity: LessonPlayerActivity, episodeId: Int) {
            try {
                // Only the API call runs on Dispatchers.IO; player and view setup then continue on
                // the caller's dispatcher.
                val stream = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    network.ApiProvider.api.getLearningStream(episodeId)
                }
                spinner.visibility = View.GONE

                // Each subtitle is declared as WebVTT with selection flags 0, so none is marked
                // default or forced.
                val subConfigs = stream.subtitles.map { sub ->
                    MediaItem.SubtitleConfiguration.Builder(android.net.Uri.parse(sub.url))
                        .setMimeType(MimeTypes.TEXT_VTT).setLanguage(sub.language)
                        .setLabel(sub.label).setSelectionFlags(0).build()
                }

                // The mime type is set to HLS whatever the URL looks like, and the title falls
                // back to "Lección" when the intent has no "episode_title".
                val mediaItem = MediaItem.Builder()
                    .setUri(android.net.Uri.parse(stream.url))
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .setSubtitleConfigurations(subConfigs)
                    .setMediaMetadata(MediaMetadata.Builder().setTitle(activity.intent.getStringExtra("episode_title") ?: "Lección").build())
                    .build()

                val ds = androidx.media3.datasource.DefaultHttpDataSource.Factory()
                val ms = androidx.media3.exoplayer.hls.HlsMediaSource.Factory(ds).createMediaSource(mediaItem)
                // The source is set before prepare; with playWhenReady true, playback starts as
                // soon as the player is ready.
                activity.player = androidx.media3.exoplayer.ExoPlayer.Builder(activity).build().also {
                    it.setMediaSource(ms); it.playWhenReady = true; it.prepare()
                }
                // The !! throws if the layout has no playerView; that exception is caught below
                // and ends the activity.
                activity.findViewById<androidx.media3.ui.PlayerView>(R.id.playerView)!!.player = activity.player
            } catch (e: Exception) {
                spinner.visibility = View.GONE
                Toast.makeText(activity, "Error: ${e.message?.take(120)}", Toast.LENGTH_LONG).show()
                // Without a stream there is nothing to play, so the screen is closed.
                activity.finish()
            }
        }

class LessonStreamLoader(
    private val spinner: ProgressBar, private val activity: LessonPlayerActivity, private val episodeId: Int,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = LessonStreamLoader(spinner, activity, episodeId)
}
