package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The OSD star (LiveTvClickListener kind 4): adds the playing channel to favourites, or removes it. */
class CoroutineUtils(private val activity: LiveTvActivity, private val channel: Channel, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        favoriteToggleAction(activity, activity.favoriteIds.contains(channel.id), channel)
        activity.updateOsd()
    }
}
