/*
 * Sends one Cuarenta move, a card and its captures, under the activity's game code; the API result
 * or any error goes straight back to the caller.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.CuarentaGameActivity
import com.pellanor.app.models.PlayCardRequest

class CuarentaPlayCoroutine(
    private val activity: CuarentaGameActivity,
    private val card: String,
    private val captures: List<String>
) {
    suspend operator fun invoke() =
        ApiProvider.getApi().cuarentaPlay(activity.code, PlayCardRequest(card, captures))
}
