/*
 * Finishes a "Mi Lista" toggle by running the request on the IO dispatcher and then toasting a
 * Spanish success message. On any error it puts seenKeys back and toasts a failure. The class
 * forwards its fields to the function.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.PhoneMainActivity
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FavoriteToggler3(activity: PhoneMainActivity, removing: Boolean, key: String, item: SeriesItem) {
    try {
        withContext(Dispatchers.IO) { FavoriteToggler2(item).run() }
        val message = if (removing) "Removido de Mi Lista" else "Agregado a Mi Lista"
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        // Undo the local change made before the request
        if (removing) {
            // A failed removal re-adds the key. A failed add removes it again, so seenKeys ends as
            // it was before the toggle.
            activity.seenKeys.add(key)
        } else {
            activity.seenKeys.remove(key)
        }
        Toast.makeText(activity, "Error al actualizar", Toast.LENGTH_SHORT).show()
    }
}

/** The block MainItemClickHandler launches for "Mi Lista" on a card. */
class FavoriteToggler3(private val activity: PhoneMainActivity, private val removing: Boolean, private val key: String, private val item: SeriesItem,
    completion: kotlin.coroutines.Continuation<*>? = null) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = FavoriteToggler3(activity, removing, key, item)
}
