package app.ui

import android.widget.Toast
import com.pellanor.app.PhoneSeriesDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** A season tab tapped (DispatchClickListener kind 14): loads that season's episodes into the list. */
class SeasonEpisodesLoadTask(private val activity: PhoneSeriesDetailActivity, private val season: Int, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val episodes = withContext(Dispatchers.IO) { ApiProvider.api.getSeriesEpisodes(activity.seriesId, season) }
            // Another season was chosen meanwhile: its own task fills the list.
            if (activity.currentSeason != season) return
            activity.episodes = episodes
            activity.episodesLoaded = true
            activity.setupEpisodeList()
        } catch (e: Exception) {
            Toast.makeText(activity, e.message ?: "Error al cargar episodios", Toast.LENGTH_SHORT).show()
        }
    }
}
