/*
 * Two coroutine bodies run from profile screens: one sends a password change, the other checks a
 * profile's PIN. Each makes its network call on the IO dispatcher and shows the outcome as a toast
 * on the calling activity. The PIN check selects the profile only when the server accepts the PIN.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.ProfileActivity
import com.pellanor.app.ProfileSelectorActivity
import com.pellanor.app.models.UserProfile
import com.pellanor.app.models.VerifyPinRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider
import retrofit2.HttpException

/** "Cambiar contraseña": the server checks the current password and stores the new one. */
class PasswordChangeRequest(private val activity: ProfileActivity, private val newPassword: String, private val currentPassword: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An HttpException means the server answered with an error status, which is read here as a
        // wrong current password; any other failure counts as a connection error.
        val message = try {
            withContext(Dispatchers.IO) { ApiProvider.api().changePassword(mapOf("current_password" to currentPassword, "new_password" to newPassword)) }
            "Contraseña actualizada"
        } catch (e: HttpException) {
            "La contraseña actual no es correcta"
        } catch (e: Exception) {
            "Error de conexión"
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}

/** A protected profile's own PIN ("Entrar"): the request names the profile; a right PIN selects it, a wrong one says so. */
class PinChangeRequest(private val activity: ProfileSelectorActivity, private val profile: UserProfile, private val pin: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) { ApiProvider.api().verifyPin(VerifyPinRequest(pin, profile.id)) }
        } catch (e: Exception) {
            Toast.makeText(activity, if (e is HttpException) "PIN incorrecto" else "Error de conexión", Toast.LENGTH_SHORT).show()
            // Returning here keeps selectProfile from running after a rejected or failed check.
            return
        }
        activity.selectProfile(profile.id, profile.name, profile.avatar, profile.emoji)
    }
}
