package app.ui

import com.pellanor.app.PhoneSeriesDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A season tab tapped (DispatchClickListener kind 14): that season's episodes in the list, as a season card does. */
class SeasonEpisodesLoadTask(private val activity: PhoneSeriesDetailActivity, private val season: Int, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSeasonEpisodes(activity, season)
}
