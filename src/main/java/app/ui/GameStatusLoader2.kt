/*
 * Submits a play of the given moves, then fetches fresh game status and renders it on the
 * activity. Both calls run one after the other on the IO dispatcher. The card selection is cleared
 * only after the play returns without throwing. Any exception shows its message as a toast and
 * skips the remaining steps.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.CuarentaGameActivity
import com.pellanor.app.models.GameStatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends a play, then reloads the game status and updates the UI. */
internal class GameStatusLoader2(
    private val activity: CuarentaGameActivity,
    private val gameId: String,
    private val moves: List<String>,
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) { CuarentaPlayCoroutine(activity, gameId, moves)() }
            activity.selectedCard = null
            activity.selectedCards = emptyList()

            val status: GameStatusResponse = withContext(Dispatchers.IO) { CuarentaStatusFetcher(activity)() as GameStatusResponse }
            activity.gameStatus = status
            // lastMoveId keeps its old value when the status has no last move.
            status.lastMove?.let { activity.lastMoveId = it.id }
            activity.renderStatus(status)
        } catch (e: Exception) {
            Toast.makeText(activity, e.message ?: "Error", Toast.LENGTH_SHORT).show()
        }
        // Reached after success and after any caught exception, so busy is released in both cases.
        activity.busy = false
    }
}
