package app.ui

import network.ApiProvider
import com.pellanor.app.models.Channel

// ── Channel stream ──
suspend inline fun loadChannelStream(channel: Channel) =
    ApiProvider.getApi().getChannelStream(channel.id, 1)
