/*
 * Sends one create-profile request built from the name, type and avatar given at construction and
 * returns the API result; exceptions reach the caller.
 */
package app.ui

import com.pellanor.app.models.CreateProfileRequest
import network.ApiProvider

class CreateProfileWorker(private val profileName: String, private val profileType: String, private val avatar: String) {
    suspend fun run(): Any? {
            val api = ApiProvider.pellanorApi()
            return api.createProfile(CreateProfileRequest(profileName, profileType, avatar))
    }
}
