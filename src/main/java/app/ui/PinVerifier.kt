/*
 * Wraps the PIN in a VerifyPinRequest and sends it to the API.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.VerifyPinRequest

internal suspend fun verifyPin(pin: String) = ApiProvider.api().verifyPin(VerifyPinRequest(pin))
