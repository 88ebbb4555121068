package app.ui

import android.view.View
import com.pellanor.app.PhoneSeriesDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

class SeasonLoadTask(private val activity: PhoneSeriesDetailActivity, private val season: Int, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSeasonEpisodes(activity, season)
}

/**
 * Player mode of the phone series screen: the season's episodes (getSeriesEpisodes) in the list, its tab lit, and the
 * first episode played when autoPlayPending. A later load or cancelEpisodeLoad drops this one's result.
 */
suspend fun loadSeasonEpisodes(activity: PhoneSeriesDetailActivity, season: Int) {
    val token = ++activity.episodeLoadToken
    activity.selectedSeason = season
    activity.currentSeason = season
    activity.bindPlayerHeader()
    try {
        val list = withContext(Dispatchers.IO) { ApiProvider.api.getSeriesEpisodes(activity.seriesId, season) }
        if (token != activity.episodeLoadToken) return
        activity.episodes = list
        activity.episodesLoaded = true
        activity.setupEpisodeList()
        activity.episodeList?.visibility = View.VISIBLE
        activity.plEpisodeHeader?.text = "${list.size} episodios"
        if (activity.autoPlayPending && list.isNotEmpty()) {
            activity.autoPlayPending = false
            activity.playEpisode(list[0])
        }
    } catch (e: Exception) {
        if (token == activity.episodeLoadToken) activity.plEpisodeHeader?.text = "No se pudieron cargar los episodios"
    }
}
