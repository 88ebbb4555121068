/*
 * Reports a stream release by stream id and type; any exception is swallowed.
 */
package app.ui

import network.ApiProvider

suspend fun sendStreamRelease(streamId: Int, streamType: String) {
    try { ApiProvider.api.sendStreamRelease(mapOf("stream_id" to streamId, "stream_type" to streamType)) } catch (e: Exception) {}
}
