/*
 * Sends a round request for the game screen's current code, with the given value wrapped in a
 * RondaRequest.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.CuarentaGameActivity
import com.pellanor.app.models.RondaRequest

suspend fun fetchCuarentaRound(activity: CuarentaGameActivity, value: Int) =
        ApiProvider.getApi().cuarentaRonda(
            code = activity.code,
            request = RondaRequest(value)
        )
