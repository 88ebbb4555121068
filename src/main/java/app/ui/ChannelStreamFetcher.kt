/*
 * Calls the API for a channel's stream by its id, always passing 1.
 */
package app.ui

import network.ApiProvider

suspend fun ChannelStreamFetcher(channel: com.pellanor.app.models.Channel) = ApiProvider.api.getChannelStream(channel.id, 1)
