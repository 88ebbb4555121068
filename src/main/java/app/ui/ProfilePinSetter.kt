package app.ui

import network.ApiProvider
import com.pellanor.app.models.SetProfilePinRequest

/**
 * An empty pin is sent as null rather than an empty string.
 */
suspend fun setProfilePin(profileId: Int, pin: String) =
    ApiProvider.api.setProfilePin(profileId, SetProfilePinRequest(pin.ifEmpty { null }))

/** Sets (or with an empty pin, removes) the profile's PIN. */
class ProfilePinSetter(private val pin: String, private val profileId: Int) {
    suspend operator fun invoke() = setProfilePin(profileId, pin)
}
