/*
 * Posts a stream's id and type to the heartbeat endpoint and logs the outcome. Exceptions are
 * logged and not rethrown, so a failed beat does not reach the caller.
 */
package app.ui

import network.ApiProvider

internal suspend fun streamHeartbeat(stream: PlaybackTracker) {
    try {
        val payload = mapOf(
            "stream_id" to stream.streamId,
            "stream_type" to stream.streamType,
        )
        ApiProvider.get().sendStreamHeartbeat(payload)
        DebugLogger.log("HEARTBEAT", "OK stream=${stream.streamId} type=${stream.streamType}")
    } catch (e: Exception) {
        DebugLogger.log("HEARTBEAT", "FAIL stream=${stream.streamId}: ${e.message}")
    }
}
