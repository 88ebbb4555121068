/*
 * Sends a My List toggle for one series and copies the result into the host activity's
 * pendingTasks set, then refreshes the hero's My List button. The request runs on the IO
 * dispatcher, and the rest runs back in the calling context. On success, the response's isFavorite
 * flag decides whether seriesId is in the set. On any exception, the set is reset to the
 * wasFavorite state given at construction and a short toast is shown.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.models.FavoriteToggleResponse
import com.pellanor.app.models.SeriesItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Toggles the series in My List; on failure restores the previous state and shows a message. */
internal class FavoriteToggleTask(
    private val home: BrowseHeroActivity,
    private val seriesId: String,
    private val wasFavorite: Boolean,
    private val seriesKey: String,
    private val series: SeriesItem,
    completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The result is cast to FavoriteToggleResponse, so a result of another type throws and
            // takes the restore path below.
            val resp = withContext(Dispatchers.IO) { FavoriteToggler(seriesKey, series)(this) } as FavoriteToggleResponse
            if (resp.isFavorite) {
                home.pendingTasks.add(seriesId)
            } else {
                home.pendingTasks.remove(seriesId)
            }
            home.homeAdapter.heroHolder?.updateMyListButton()
        } catch (e: Exception) {
            // Membership goes back to what wasFavorite says, whatever the set held before the
            // failure.
            if (wasFavorite) {
                home.pendingTasks.add(seriesId)
            } else {
                home.pendingTasks.remove(seriesId)
            }
            home.homeAdapter.heroHolder?.updateMyListButton()
            Toast.makeText(home, "No se pudo actualizar Mi Lista", Toast.LENGTH_SHORT).show()
        }
    }
}
