package app.ui

import android.widget.TextView
import com.pellanor.app.models.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun profilePinLabelUpdater2(pinLabel: TextView, selectedProfileId: Int) {
    // If loading fails, the label keeps its current text.
    val profiles = try {
        withContext(Dispatchers.IO) { profilesLoader() }
    } catch (e: Exception) { return }

    try {
        val selected = (profiles as List<UserProfile>).firstOrNull { it.id == selectedProfileId }
        if (selected != null && selected.hasPin) {
            pinLabel.text = "PIN activo — toca para cambiar o quitar"
            // These hex colour literals exceed Int range, so toInt keeps the ARGB bits.
            pinLabel.setTextColor(0xFF4FC3F7.toInt())
        } else {
            pinLabel.text = "Protege tu perfil con un PIN"
            pinLabel.setTextColor(0xFF777777.toInt())
        }
    } catch (e: Exception) { }
}
