/*
 * Saves a profile's PIN on the IO dispatcher, then updates the PIN label's text and color and
 * shows a toast. An empty PIN is treated as removing it. The label changes only after the save
 * returns, so on failure it keeps its previous state and only an error toast appears.
 */
package app.ui

import android.widget.TextView
import android.widget.Toast
import network.ApiProvider
import com.pellanor.app.ProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfilePinLabelUpdater(
    private val pin: String,
    private val pinLabel: TextView,
    private val activity: ProfileActivity,
    private val profileId: Int
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) {
                ProfilePinSetter(pin, profileId).invoke()
            }
            // Any non-empty string counts as an active PIN.
            val hasPIN = pin.length > 0
            if (hasPIN) {
                pinLabel.text = "PIN activo — toca para cambiar o quitar"
                pinLabel.setTextColor(0xFF4FC3F7.toInt())
                Toast.makeText(activity, "PIN configurado", Toast.LENGTH_SHORT).show()
            } else {
                pinLabel.text = "Protege tu perfil con un PIN"
                pinLabel.setTextColor(0xFF777777.toInt())
                Toast.makeText(activity, "PIN eliminado", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "Error: ${ApiProvider.errorMessage(e)}", Toast.LENGTH_SHORT).show()
        }
    }
}
