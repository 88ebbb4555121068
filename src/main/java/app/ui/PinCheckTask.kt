package app.ui

import com.pellanor.app.ProfileSelectorActivity
import com.pellanor.app.models.UserProfile
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The PIN typed for a protected profile (keyboard's Done): the same check as the dialog's "Entrar". */
class PinCheckTask(private val activity: ProfileSelectorActivity, private val profile: UserProfile, private val pin: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PinChangeRequest(activity, profile, pin)(scope)
}
