/*
 * Fetches the novelas browse response from the API and returns null instead of throwing on any
 * exception.
 */
package app.ui

import com.pellanor.app.models.NovelasBrowseResponse
import network.ApiProvider

/** Loader for novelas browse. */
internal class NovelasBrowseLoader {
    suspend fun invoke(): NovelasBrowseResponse? = try {
        val api = ApiProvider.getApi()
        api.getNovelasBrowse()
    } catch (e: Exception) {
        null
    }
}
