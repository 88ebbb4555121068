/*
 * Fetches the game status on the IO dispatcher and stores it, the player number and the last move
 * id on the activity. It then refreshes the UI and schedules the next poll 1500 ms later, so
 * repeated runs form a polling loop.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.CuarentaGameActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadGameStatus(activity: CuarentaGameActivity) {
    try {
        val resp = withContext(Dispatchers.IO) { activity.fetchCuarentaStatus() }
        activity.gameStatus = resp
        activity.myPlayerNum = resp.myPlayerNum
        activity.lastMoveId = resp.lastMove?.id
        activity.updateUi(resp)
        // Removing any pending poll first keeps only one queued, even if this runs again before
        // the earlier poll fires.
        activity.handler.removeCallbacks(activity.pollRunnable)
        activity.handler.postDelayed(activity.pollRunnable, 1500)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other failure shows the message and then closes the activity.
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
