/*
 * Toggles the series in My List with a server call on the IO dispatcher, then labels the button
 * from the state the server returns rather than flipping it locally.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.FavoriteToggleRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** "Mi Lista" on the phone series screen: toggles the series and shows the state the server answers. */
class SeriesDetailLoader(private val activity: PhoneSeriesDetailActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = withContext(Dispatchers.IO) { ApiProvider.api.toggleFavorite(FavoriteToggleRequest("series", activity.seriesId)) }
            activity.btnFavorite?.text = if (response.isFavorite) "\u2713 Mi Lista" else "+ Mi Lista"
        } catch (e: Exception) {
            // Any failure, network or server, leaves the button label unchanged and only shows a
            // toast.
            Toast.makeText(activity, "Error al actualizar Mi Lista", Toast.LENGTH_SHORT).show()
        }
    }
}
