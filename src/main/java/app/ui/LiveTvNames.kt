package app.ui

import com.pellanor.app.models.Channel

/** The Live TV screen modes under the name the Kotlin helpers use. */
typealias ChannelViewMode = ScreenMode

/** The favourite channel ids, kept by FavoritesManager. */
object ChannelIdStore {
    val ids: Set<Int> get() = FavoritesManager.favoriteChannelIds
}

/** Toggles the channel's favourite state and answers the favourite ids. */
class LiveTvChannelsBlock(private val channel: Channel) {
    suspend operator fun invoke(): Set<Int> = FavoritesManager.toggleFavoriteChannel(channel.id)
}
