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
