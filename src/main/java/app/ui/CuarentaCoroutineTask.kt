/*
 * Finds a rank held three or more times in the hand, sends its value to the server off the main
 * thread and reports the outcome in a toast.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.CuarentaGameActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** "Ronda" (CuarentaClickListener kind 1): three cards of one rank in hand are declared, by the rank's value. */
class CuarentaCoroutineTask(private val activity: CuarentaGameActivity, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cards are grouped by their first character. Example: a hand of ["7o","7c","7e","Ab"]
        // yields '7'. When several ranks qualify, the first group found wins.
        val rank = activity.gameStatus?.myHand.orEmpty().groupBy { it.first() }.entries.firstOrNull { it.value.size >= 3 }?.key
        val message = if (rank == null) "No tienes ronda" else try {
            // The value is the rank's index in the string plus one: A gives 1, 7 gives 7, J gives
            // 8 and K gives 10.
            withContext(Dispatchers.IO) { fetchCuarentaRound(activity, "A234567JQK".indexOf(rank) + 1) }
            "¡Ronda!"
        } catch (e: Exception) {
            // A failure shows the exception's own message.
            e.message ?: "Error"
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
