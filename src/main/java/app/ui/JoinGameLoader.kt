/*
 * Joins a Cuarenta game by code off the main thread, then opens the game by the code returned, or
 * shows an error.
 */
package app.ui

import com.pellanor.app.CuarentaLobbyActivity
import com.pellanor.app.models.JoinGameRequest
import kotlinx.coroutines.withContext
import network.ApiProvider

suspend fun JoinGameLoader(activity: CuarentaLobbyActivity, joinCode: String) {
            try {
                val resp = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ApiProvider.api.joinCuarentaGame(JoinGameRequest(joinCode, null))
                }
                activity.hideLoading()
                activity.openGame(resp.code)
            } catch (e: Exception) {
                activity.hideLoading()
                // An exception without a message falls back to a fixed Spanish text.
                val msg = e.message ?: "Error al unirse"
                activity.showError(msg)
            }
        }
