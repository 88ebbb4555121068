package app.ui

import com.pellanor.app.models.MatchProgressBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

internal suspend fun delayedSave(matchId: Int, delay: Int) {
    try {
        withContext(Dispatchers.IO) {
            ApiProvider.api().updateMatchProgress(matchId, MatchProgressBody(savedAt = delay))
        }
    } catch (ignored: Exception) { }
}

/**
 * The YouTube lesson player's subtitle offset, saved for the video 1.5 s after the last nudge
 * (PlayerHintRunnable kind 0). A failed save is ignored.
 */
class DelayedSaveTask(private val videoId: Int, private val offsetMs: Int, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            withContext(Dispatchers.IO) { ApiProvider.api().updateSubtitleOffset(videoId, com.pellanor.app.models.SubtitleOffsetRequest(offsetMs)) }
        } catch (ignored: Exception) { }
    }
}
