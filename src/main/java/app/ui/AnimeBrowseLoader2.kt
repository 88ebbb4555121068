/*
 * Loads the anime browse screen: fetches an AnimeBrowseResponse on the IO dispatcher, copies its
 * four category ids into the activity's row and column fields, hands the sections to the home
 * adapter and shows the list. Any failure, including a failed cast, shows an error text and a
 * short toast instead.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.AnimeBrowseActivity
import com.pellanor.app.models.AnimeBrowseResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AnimeBrowseLoader2(private val activity: AnimeBrowseActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = withContext(Dispatchers.IO) { AnimeBrowseLoader()() } as AnimeBrowseResponse
            activity.pendingRow = response.japonesesMovieCategoryId
            activity.pendingColumn = response.japonesesSeriesCategoryId
            activity.savedRow = response.animacionLatinaMovieCategoryId
            activity.savedColumn = response.animacionLatinaSeriesCategoryId
            activity.homeAdapter.submitData(response.sections, response.japoneses, response.animacionLatina)
            activity.mainList.visibility = 0
        } catch (e: Exception) {
            activity.errorText.visibility = 0
            activity.errorText.text = "Error al cargar contenido"
            Toast.makeText(activity, "Error: " + e.message, 0).show()
        } finally {
            // Runs after success and failure alike, so the spinner is always hidden once loading
            // ends.
            activity.loadingSpinner.visibility = 8
        }
    }
}
