/*
 * Fetches learning videos on the IO dispatcher, groups them by channel and shows the channels in
 * the screen's grid through a CatalogAdapter. The spinner is hidden once loading ends either way.
 * emptyText covers three outcomes: there are no videos, no video names a channel, or loading
 * fails. Tapping a grid item hands that Channel2 to the activity's openChannel.
 */
package app.ui

import android.view.View
import com.pellanor.app.LearningYoutubeChannelsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LearningChannelsLoader(private val activity: LearningYoutubeChannelsActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val videos = withContext(Dispatchers.IO) { LoadLearningYoutubeList()() }

            activity.loadingSpinner.visibility = View.GONE
            if (videos.isEmpty()) {
                activity.emptyText.text = "Aún no hay canales disponibles."
                activity.emptyText.visibility = View.VISIBLE
                return
            }

            // Group videos by channel name, pick first channelImageUrl as thumbnail
            val channels = videos
                .filter { !it.channel.isNullOrBlank() }
                .groupBy { it.channel!! }
                .map { (name, vids) ->
                    Channel2(
                        name = name,
                        videoCount = vids.size,
                        thumbnailUrl = vids.firstNotNullOfOrNull { it.channelImageUrl } ?: vids.firstOrNull()?.thumbnailUrl
                    )
                }
                .sortedBy { it.name.lowercase() }

            // Videos whose channel is null or blank are dropped before grouping, so this list is
            // empty whenever every video lacks a channel. The sort ignores case, so "beta" comes
            // before "Gamma".
            if (channels.isEmpty()) {
                activity.emptyText.text = "Los videos disponibles no tienen un canal asociado."
                activity.emptyText.visibility = View.VISIBLE
                return
            }

            // A single channel gets the singular label, and three channels read "3 canales".
            activity.headerCount.text = if (channels.size == 1) "1 canal" else "${channels.size} canales"
            activity.headerCount.visibility = View.VISIBLE

            activity.grid.adapter = CatalogAdapter(channels.toMutableList<Any>(), { channel ->
                activity.openChannel(channel)
            }, 1)
        } catch (e: Exception) {
            // An exception from fetching, grouping or building the adapter all leads to this same
            // generic message.
            activity.loadingSpinner.visibility = View.GONE
            activity.emptyText.text = "No se pudieron cargar los canales."
            activity.emptyText.visibility = View.VISIBLE
        }
    }
}

/** Channel2 is a Java class: this lets the grouping above name its fields. */
private fun Channel2(name: String, videoCount: Int, thumbnailUrl: String?) = Channel2(videoCount, name, thumbnailUrl)
