package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Concurrent-stream accounting for one screen: while a stream is tracked the server gets a heartbeat
 * every 30 s; stopping sends its release. pause/flush only stop the heartbeats (the stream is handed
 * to another player, which tracks it itself, and back).
 */
class PlaybackTracker {
    @JvmField var streamId = 0
    @JvmField var streamType = ""
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    fun start(streamId: Int, streamType: String) = track(streamId, streamType)

    fun track(streamId: Int, streamType: String) {
        // The same stream again (back from another player) only resumes its heartbeats.
        if (streamId != this.streamId || streamType != this.streamType) stop() else if (job?.isActive == true) return
        this.streamId = streamId
        this.streamType = streamType
        if (streamId > 0) job = scope.launch { while (isActive) { streamHeartbeat(this@PlaybackTracker); delay(30_000) } }
    }

    fun pause() { job?.cancel(); job = null }
    fun flush() = pause()

    fun stop() {
        pause()
        val id = streamId
        val type = streamType
        streamId = 0
        if (id > 0) scope.launch { sendStreamRelease(id, type) }
    }

    fun reset() = stop()
    fun release() = stop()
    fun shutdown() = stop()
}
