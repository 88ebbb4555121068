/*
 * Forfeits the current match on the server and closes the game screen; CuarentaGameFinisher wraps
 * this as a suspend lambda so a coroutine launcher can run it.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.CuarentaGameActivity
import com.pellanor.app.models.ForfeitBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

internal suspend fun CuarentaGameActivity.finishCuarentaGame() {
    try {
        withContext(Dispatchers.IO) {
            ApiProvider.api().forfeitMatch(matchId, ForfeitBody(reason = "surrender"))
        }
        // Reached only if the forfeit call returned, so a failed request leaves the game open.
        finish()
    } catch (e: Exception) {
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
    }
}

/** "Abandonar" confirmed (ConfirmDialogClickListener kind 1). */
class CuarentaGameFinisher(private val activity: CuarentaGameActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.finishCuarentaGame()
}
