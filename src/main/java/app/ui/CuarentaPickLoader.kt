package app.ui

import com.pellanor.app.CuarentaGameActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A table card tapped (EventActionListener kind 3): adds it to, or takes it from, the cards to take. */
class CuarentaPickLoader(private val activity: CuarentaGameActivity, private val position: Int, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val status = activity.gameStatus ?: return
        val card = status.tableCards.getOrNull(position) ?: return
        if (activity.inputLocked) return
        activity.selectedCards = if (card in activity.selectedCards) activity.selectedCards - card else activity.selectedCards + card
        activity.renderStatus(status)
    }
}
