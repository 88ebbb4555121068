/*
 * Loads the anime browse response from the API, leaving any exception to propagate to the caller.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.AnimeBrowseResponse

class AnimeBrowseLoader {
    suspend operator fun invoke(): AnimeBrowseResponse {
        val api = ApiProvider.getApi()
        return api.getAnimeBrowse()
    }
}
