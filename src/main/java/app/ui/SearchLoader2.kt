/*
 * Runs the activity's doSearch on the IO dispatcher, then hands the results to resultCallback or
 * shows an empty or error message.
 */
package app.ui

import android.view.View
import com.pellanor.app.PhoneSearchActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhoneSearchActivity.performSearch(query: String) {
    try {
        val response = withContext(Dispatchers.IO) { doSearch(query) }
        loadingSpinner.visibility = View.GONE
        // A response counts as empty only when channels, movies and series are all null or empty.
        if (response.channels.isNullOrEmpty() && response.movies.isNullOrEmpty() && response.series.isNullOrEmpty()) {
            resultsList.visibility = View.GONE
            emptyText.visibility = View.VISIBLE
            emptyText.text = "Sin resultados para \"$query\""
        } else {
            resultCallback?.onResults(response)
            resultsList.visibility = View.VISIBLE
            emptyText.visibility = View.GONE
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        loadingSpinner.visibility = View.GONE
        emptyText.visibility = View.VISIBLE
        emptyText.text = "Error al buscar"
    }
}
