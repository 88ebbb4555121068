/*
 * Loads the ninos browse screen by fetching sections, infantiles and disney lists off the main
 * thread. On success it hands them to the home adapter and shows the list. On failure it shows an
 * error text and a toast with the exception message. The loading spinner is hidden in every case.
 * The class wraps the load so it can run as a coroutine block taking a scope.
 */
package app.ui

import android.view.View
import android.widget.Toast
import network.ApiProvider
import com.pellanor.app.NinosBrowseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NinosBrowseContinuation(private val activity: NinosBrowseActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadBrowse()
}

internal suspend fun NinosBrowseActivity.loadBrowse() {
    try {
        try {
            val data = withContext(Dispatchers.IO) { ApiProvider.api().getNinosBrowse() }
            pendingFocusId = data.infantilMovieCategoryId
            pendingRowIndex = data.infantilSeriesCategoryId
            pendingItemIndex = data.disneyMovieCategoryId
            // Load data: sections + infantiles + disney
            homeAdapter.setData(data.sections, data.infantiles, data.disney)
            mainList.visibility = View.VISIBLE
        } catch (e: Exception) {
            errorText.visibility = View.VISIBLE
            errorText.text = "Error al cargar contenido"
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    } finally {
        loadingSpinner.visibility = View.GONE
    }
}
