package app.ui

import network.ApiProvider
import com.pellanor.app.api.PellanorApi
import com.pellanor.app.models.VerifyPinRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the entered PIN to the API for verification.
 */
class VerifyPinCoroutine(val pin: String) : suspend (CoroutineScope) -> Any? {

    /**
     * Returns whatever verifyPin returns. Nothing is checked or converted here.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val api: PellanorApi = ApiProvider.get()
        return api.verifyPin(VerifyPinRequest(pin))
    }
}
