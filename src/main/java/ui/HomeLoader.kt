/*
 * Loads the novelas screen's rows on the IO dispatcher and hands them to the home adapter, showing
 * the list on success and an error text plus a toast on failure.
 */
package ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.NovelasBrowseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** The novelas screen's load: its rows from getNovelasBrowse into the list, or the error text. */
class HomeLoader(private val activity: NovelasBrowseActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadNovelas()
}

private suspend fun NovelasBrowseActivity.loadNovelas() {
    try {
        // Any exception from the request lands in the catch, and the list is then left as it was.
        val response = withContext(Dispatchers.IO) { ApiProvider.get().getNovelasBrowse() }
        homeAdapter.setRows(response.rows)
        mainList.visibility = View.VISIBLE
    } catch (e: Exception) {
        errorText.visibility = View.VISIBLE
        errorText.text = "Error al cargar contenido"
        Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        // The spinner is hidden whether the load succeeded or threw.
        loadingSpinner.visibility = View.GONE
    }
}
