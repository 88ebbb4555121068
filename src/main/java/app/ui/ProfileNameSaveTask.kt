package app.ui

import android.app.Activity
import android.widget.Toast
import com.pellanor.app.EditProfileActivity
import com.pellanor.app.models.UpdateProfileRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** "Guardar" in the profile editor (DispatchClickListener kind 3): saves the name and emoji, then closes with RESULT_OK. */
class ProfileNameSaveTask(private val activity: EditProfileActivity, private val name: String, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val id = activity.intent.getIntExtra("profile_id", 0)
            // "Aa" (no emoji) goes as "": Gson would leave a null out and the old emoji would stay.
            withContext(Dispatchers.IO) { ApiProvider.api.updateProfile(id, UpdateProfileRequest(name = name, emoji = activity.selectedEmoji ?: "")) }
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } catch (e: Exception) {
            Toast.makeText(activity, e.message ?: "No se pudo guardar", Toast.LENGTH_SHORT).show()
        }
    }
}
