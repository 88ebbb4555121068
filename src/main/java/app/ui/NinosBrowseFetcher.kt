/*
 * Fetches the ninos browse data from the API. Any exception, including a response that is not a
 * NinosBrowseResponse, yields null, so callers must handle null.
 */
package app.ui

import com.pellanor.app.models.NinosBrowseResponse
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

internal class NinosBrowseFetcher : suspend (CoroutineScope) -> NinosBrowseResponse? {

    override suspend fun invoke(scope: CoroutineScope): NinosBrowseResponse? {
        return try {
            ApiProvider.getApi().getNinosBrowse() as NinosBrowseResponse
        } catch (e: Exception) {
            null
        }
    }

}
