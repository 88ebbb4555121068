/*
 * Fetches the anime browse response from the API, returning null instead of throwing when any
 * exception occurs.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.AnimeBrowseResponse

class AnimeBrowseFetcher {
    suspend operator fun invoke(): AnimeBrowseResponse? {
        return try {
            val api = ApiProvider.getApi()
            api.getAnimeBrowse()
        } catch (e: Exception) {
            null
        }
    }
}
