package app.ui

import network.ApiProvider
import com.pellanor.app.models.SetProfilePinRequest

/**
 * An empty pin is sent as null rather than an empty string.
 */
suspend fun setProfilePin(profileId: Int, pin: String) =
    ApiProvider.api.setProfilePin(profileId, SetProfilePinRequest(pin.ifEmpty { null }))
