package app.ui

import android.widget.Toast
import com.pellanor.app.ProfileSelectorActivity
import com.pellanor.app.models.UserProfile
import com.pellanor.app.models.VerifyPinRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** The PIN typed for a protected profile: a rejected PIN (HTTP error) leaves the picker as it was. */
class PinCheckTask(private val activity: ProfileSelectorActivity, private val profile: UserProfile, private val pin: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) { ApiProvider.api.verifyPin(VerifyPinRequest(pin)) }
        } catch (e: Exception) {
            Toast.makeText(activity, "PIN incorrecto", Toast.LENGTH_SHORT).show()
            activity.refresh()
            return
        }
        activity.selectProfile(profile.id, profile.name, profile.avatar, profile.emoji)
    }
}
