/*
 * Loads the options for a named collection on the IO dispatcher and applies them to the game
 * activity. Several options go to the chooser, and a single option becomes the highlighted cards.
 * With no options, or on failure, the current game status is re-rendered.
 */
package app.ui

import com.pellanor.app.CuarentaGameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CuarentaCollectionLoader(
    private val activity: CuarentaGameActivity,
    private val collectionName: String
) {
    suspend operator fun invoke() {
        try {
            val response = withContext(Dispatchers.IO) {
                CuarentaOptionsLoader(activity, collectionName).invoke()
            }
            if (response.options.size > 1) {
                activity.showCollectionOptions(response.options)
            } else if (response.options.size == 1) {
                val opt = response.options[0]
                // Consecutive cards come first, followed by the option's own cards, and a null
                // consecutive list counts as empty.
                activity.highlightedCards = (opt.consecutiveAvailable ?: emptyList()) + opt.cards
                activity.gameStatus?.let { activity.renderGameStatus(it) }
            } else {
                activity.gameStatus?.let { activity.renderGameStatus(it) }
            }
        } catch (e: Exception) {
            activity.gameStatus?.let { activity.renderGameStatus(it) }
        }
    }
}
