/*
 * Checks a content PIN with the API on the IO dispatcher, then either runs the caller's callback
 * or shows a toast.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.VerifyPinRequest
import com.pellanor.app.models.VerifyPinResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun verifyPinRequest2(activity: LiveTvActivity, pin: String, onResult: () -> Unit) {
    try {
        // Only the request runs on Dispatchers.IO. The code after it resumes in the caller's
        // context, where the Toast calls below run.
        val result: VerifyPinResponse = withContext(Dispatchers.IO) {
            ApiProvider.api().verifyContentPin(VerifyPinRequest(pin))
        }
        if (result.success) {
            onResult()
        } else {
            Toast.makeText(activity, "PIN incorrecto", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // Any exception from the request ends here with a generic toast, and onResult is not run.
        Toast.makeText(activity, "Error al verificar PIN", Toast.LENGTH_SHORT).show()
    }
}

/** The lista's parental PIN: onSuccess (unlock and load the chosen adult category) runs once the PIN is right. */
class LiveTvPinRequest(private val onSuccess: () -> Unit, private val activity: LiveTvActivity, private val pin: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * Makes an instance usable as a suspend (CoroutineScope) -> Unit block that runs the PIN check
     * with the values it was built with.
     */
    override suspend fun invoke(scope: CoroutineScope) = verifyPinRequest2(activity, pin, onSuccess)
}
