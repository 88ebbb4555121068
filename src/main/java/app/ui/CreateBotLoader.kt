/*
 * Calls cuarentaCreateBot with a fixed "best_of_3", "normal" request, and errors propagate to the
 * caller.
 */
package app.ui

import com.pellanor.app.models.CreateBotRequest
import network.ApiProvider

class CreateBotLoader {

    suspend operator fun invoke() = ApiProvider.api().cuarentaCreateBot(CreateBotRequest("best_of_3", "normal"))
}
