/*
 * Sends the channel's id to the API's recordRecent call.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.Channel

suspend fun recordRecentChannel(channel: Channel) =
    ApiProvider.api.recordRecent(channel.id)
