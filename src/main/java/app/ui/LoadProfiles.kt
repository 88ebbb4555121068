package app.ui

import com.pellanor.app.api.ApiProvider

/**
 * Suspends on the shared ApiProvider.api client; any failure propagates to the caller.
 */
suspend fun loadProfiles() = ApiProvider.api.getProfiles()
