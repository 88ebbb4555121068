/*
 * Requests a bot game, hides the lobby's loading state and opens the game by the returned code;
 * any exception hides loading and shows its message or a fallback.
 */
package app.ui

import com.pellanor.app.CuarentaLobbyActivity
import com.pellanor.app.models.CreateBotResponse
import kotlinx.coroutines.Dispatchers
import vocabulary.runInContext

class CuarentaBotCreator(private val lobbyActivity: CuarentaLobbyActivity) {
    suspend fun run() {
        try {
            val resp = runInContext(Dispatchers.IO) { CreateBotLoader()() } as CreateBotResponse
            lobbyActivity.hideLoading()
            lobbyActivity.openGame(resp.code)
        } catch (e: Exception) {
            lobbyActivity.hideLoading()
            lobbyActivity.showError(e.message ?: "Error al crear partida")
        }
    }
}
