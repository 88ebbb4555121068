/*
 * After a channel's favorite state is toggled, the favorite ids are fetched again and the same set
 * is pushed into both channel adapters. The class wraps the function so coroutine helpers can run
 * it.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import kotlinx.coroutines.Dispatchers
import vocabulary.runInContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun favoriteToggleAction(activity: LiveTvActivity, isFavorite: Boolean, channel: Channel) {
            // ChannelFetcher2 runs on the IO dispatcher, and its result becomes a set, so
            // duplicate ids collapse.
            activity.favoriteIds = runInContext(Dispatchers.IO, ChannelFetcher2(channel)).toSet()
            activity.listaChannelAdapter.setFavoriteIds(activity.favoriteIds)
            activity.sidePanelAdapter.setFavoriteIds(activity.favoriteIds)
            // isFavorite true shows the removed message and false shows the added one.
            Toast.makeText(activity, if (isFavorite) "Eliminado de Favoritos" else "Agregado a Favoritos", Toast.LENGTH_SHORT).show()
}

class FavoriteToggleAction(private val activity: LiveTvActivity, private val isFavorite: Boolean, private val channel: Channel, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = favoriteToggleAction(activity, isFavorite, channel)
}
