/*
 * Sets a profile screen's PIN label from the loaded profiles. Its text and color show whether the
 * selected profile has a PIN. The class wraps this as a coroutine block.
 */
package app.ui

import android.widget.TextView
import com.pellanor.app.models.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext

class ProfilePinLabelUpdater2(private val label: TextView, private val profileId: Int, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = profilePinLabelUpdater2(label, profileId)
}

suspend fun profilePinLabelUpdater2(pinLabel: TextView, selectedProfileId: Int) {
    // If loading fails, the label keeps its current text and color.
    val profiles = try {
        withContext(Dispatchers.IO) { loadProfiles() }
    } catch (e: Exception) { return }

    try {
        // An id that is not in the list is treated like a profile without a PIN.
        val selected = (profiles as List<UserProfile>).firstOrNull { it.id == selectedProfileId }
        if (selected != null && selected.hasPin) {
            pinLabel.text = "PIN activo — toca para cambiar o quitar"
            pinLabel.setTextColor(0xFF4FC3F7.toInt())
        } else {
            pinLabel.text = "Protege tu perfil con un PIN"
            pinLabel.setTextColor(0xFF777777.toInt())
        }
    } catch (e: Exception) { }
}
