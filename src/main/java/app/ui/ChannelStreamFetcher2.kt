/*
 * Requests the given channel's stream from the API, always passing 1 as the second argument.
 */
package app.ui

import network.ApiProvider

suspend fun fetchChannelStream(it: Int) =
            ApiProvider.getApi().getChannelStream(it, 1)
