/*
 * Sets the series screen's favorite flag from a check run on IO, then redraws the button. Any
 * exception is silently ignored.
 */
package app.ui

import com.pellanor.app.SeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SeriesFavoriteLoader(activity: SeriesDetailActivity) {
    try {
        val fav = withContext(Dispatchers.IO) { SeriesFavoriteChecker(activity) }
        activity.isFavorite = fav.isFavorite
        SeriesDetailActivity.updateFavoriteButton(activity)
    } catch (e: Exception) {}
}
