/*
 * Toggles a series' favorite status from the detail screen. The request runs on the IO dispatcher,
 * and the activity's favorite flag and button are then set from the response. On failure the flag
 * stays unchanged and an error toast is shown.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.SeriesDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesFavoriteToggler2(
    private val seriesActivity: SeriesDetailActivity,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val resp = withContext(Dispatchers.IO) {
                toggleSeriesFavorite(seriesActivity)
            }
            seriesActivity.isFavorite = resp.isFavorite
            seriesActivity.updateFavoriteButton()
        } catch (e: Exception) {
            Toast.makeText(seriesActivity, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
        }
    }
}
