package app.ui

import com.pellanor.app.CuarentaGameActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A hand card chosen while the table has cards: asks the server what it can take; a single option is preselected. */
class CardSelectionTask(private val activity: CuarentaGameActivity, private val card: String, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.highlightedCards = emptyList()
        CuarentaCollectionLoader(activity, card)()
        if (activity.highlightedCards.isNotEmpty()) {
            activity.selectedCards = activity.highlightedCards
            activity.gameStatus?.let { activity.renderStatus(it) }
        }
    }
}
