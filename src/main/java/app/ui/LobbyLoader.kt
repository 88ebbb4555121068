/*
 * Fetches the player's active games off the main thread. It then replaces the lobby's game buttons
 * with one per game, each carrying only that game's code in a MyGameItem.
 */
package app.ui

import android.widget.Button
import com.pellanor.app.CuarentaLobbyActivity
import com.pellanor.app.models.MyGameItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** My active games in the lobby, one button each that joins it again (DispatchClickListener kind 2). */
class LobbyLoader(private val activity: CuarentaLobbyActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception ends the load before removeAllViews, so buttons from an earlier load stay.
        // An empty result clears the container and adds nothing.
        val games = try { withContext(Dispatchers.IO) { CuarentaMyGamesLoader() } } catch (e: Exception) { return }
        activity.activeGamesContainer.removeAllViews()
        for (game in games) activity.activeGamesContainer.addView(Button(activity).apply {
            text = "Partida ${game.code}"
            setOnClickListener(DispatchClickListener(activity, 2, MyGameItem(game.code)))
        })
    }
}
