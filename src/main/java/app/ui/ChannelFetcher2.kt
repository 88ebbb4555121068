package app.ui

import com.pellanor.app.models.Channel

/**
 * Toggles by channel id only; no other channel field is passed.
 */
suspend fun toggleFavorite(channel: Channel) =
    FavoritesManager.toggleFavoriteChannel(channel.id)

/** The block the favourite-channel action runs on IO: the favourite channel ids after the toggle. */
class ChannelFetcher2(private val channel: Channel, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> MutableSet<Int> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = toggleFavorite(channel)
}
