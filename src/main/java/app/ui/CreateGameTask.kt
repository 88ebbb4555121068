/*
 * Creates a game for the current profile through the API, then opens the returned game code in the
 * lobby activity or shows an error. The loading indicator is hidden on both paths.
 */
package app.ui

import com.pellanor.app.CuarentaLobbyActivity
import com.pellanor.app.models.CreateGameResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import network.ApiProvider as CuarentaApiClient

suspend fun createGameTask(lobbyActivity: CuarentaLobbyActivity) {
        try {
            // The request runs off the main thread; any failure ends up in the catch below
            val response = withContext(Dispatchers.IO) {
                // Bridges Retrofit's callback-style enqueue into this suspend function: the
                // coroutine waits until one of the two callbacks below resumes it.
                suspendCoroutine<CreateGameResponse?> { c ->
                    CuarentaApiClient.api.createGame(GameRepository.currentCuarentaProfileId)
                        .enqueue(object : Callback<CreateGameResponse?> {
                            override fun onResponse(
                                call: Call<CreateGameResponse?>,
                                result: Response<CreateGameResponse?>
                            ) {
                                // Any HTTP response resumes with its body, which Retrofit leaves
                                // null for non-2xx statuses.
                                c.resumeWith(Result.success(result.body()))
                            }

                            override fun onFailure(
                                call: Call<CreateGameResponse?>,
                                t: Throwable
                            ) {
                                // Network or conversion failures are rethrown at this await point.
                                c.resumeWithException(t)
                            }
                        })
                }
            }

            lobbyActivity.hideLoading()
            // A null body makes !! throw, which falls into the catch.
            lobbyActivity.openGame(response!!.code)
        } catch (e: java.lang.Exception) {
            lobbyActivity.hideLoading()
            // Fallback text covers exceptions that carry no message.
            lobbyActivity.showError(e.message ?: "Error al crear partida")
        }
    }
