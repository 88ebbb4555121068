/*
 * Loads the special-browse home content and pushes it into the activity's adapter and views. The
 * loader class is the entry point and is invoked with a coroutine scope. The private function does
 * the fetch on the IO dispatcher and then updates the UI on the calling context.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.EspecialBrowseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EspecialBrowseLoader(private val activity: EspecialBrowseActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadEspecialBrowse(activity)
}

private suspend fun loadEspecialBrowse(activity: EspecialBrowseActivity) {
    try {
        // Only the fetch moves to IO. The view updates after it run on the caller's context, so
        // the loader has to be launched from the main thread.
        val resp = withContext(Dispatchers.IO) { fetchEspecialBrowse() }
        activity.lastIndex = resp.docMovieCategoryId
        activity.lastRowIndex = resp.docSeriesCategoryId
        activity.homeAdapter.setContent(resp.providers, resp.documentales, resp.collections)
        activity.mainList.visibility = View.VISIBLE
    } catch (e: Exception) {
        activity.errorText.visibility = View.VISIBLE
        activity.errorText.text = "Error al cargar contenido"
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        // This runs on success and on failure, so the spinner is hidden whenever loading ends.
        activity.loadingSpinner.visibility = View.GONE
    }
}
