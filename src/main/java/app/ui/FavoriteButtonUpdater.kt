/*
 * Checks whether the shown series is a favorite and sets the favorite button to a checked or plus
 * label in white text.
 */
package app.ui

import android.graphics.Color
import android.widget.TextView
import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.FavoriteCheckResponse
import kotlinx.coroutines.Dispatchers
import vocabulary.runInContext

class FavoriteButtonUpdater(private val detailActivity: PhoneSeriesDetailActivity) {
    suspend fun run() {
        try {
            val response = runInContext(Dispatchers.IO, FavoriteChecker(detailActivity)) as FavoriteCheckResponse
            val fav = response.isFavorite
            // A null button ends the update quietly, after the favorite check has already run.
            val btn: TextView = detailActivity.favoriteButton ?: return
            btn.text = if (fav) "\u2713 Mi Lista" else "+ Mi Lista"
            btn.setTextColor(Color.WHITE)
        } catch (e: Exception) {
            // On failure the button keeps its current state
        }
    }
}
