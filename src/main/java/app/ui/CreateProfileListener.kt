package app.ui

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import com.pellanor.app.ProfileSelectorActivity
import com.pellanor.app.models.CreateProfileRequest
import com.pellanor.app.models.UpdateProfileRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider

/**
 * "Crear" in the new-profile dialog: the profile is created with the typed name (the default one
 * when left empty) and the free avatar colour, gets the chosen emoji if any, and the list reloads.
 */
class CreateProfileListener(
    private val nameField: EditText,
    private val activity: ProfileSelectorActivity,
    private val avatar: String,
    private val selectedEmoji: Ref.ObjectRef<*>,
    private val defaultName: String,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val name = nameField.text.toString().trim().ifEmpty { defaultName }
        val emoji = selectedEmoji.element as String?
        activity.scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val profile = ApiProvider.get().createProfile(CreateProfileRequest(name, "normal", avatar))
                    if (emoji != null) ApiProvider.get().updateProfile(profile.id, UpdateProfileRequest(emoji = emoji))
                }
                activity.refreshProfiles()
            } catch (e: Exception) {
                Toast.makeText(activity, "No se pudo crear el perfil", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
