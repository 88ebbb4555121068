/*
 * Verifies a PIN on the IO dispatcher and, if verification returns without throwing, unlocks adult
 * content in memory and in preferences, then refreshes the parental label.
 */
package app.ui

import android.widget.Toast
import com.pellanor.app.ProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdultUnlockTask(private val activity: ProfileActivity, private val pin: String) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) { VerifyPinCoroutine(pin)(this) }
            activity.adultUnlocked = true
            // Saved as "adult_unlocked" in the "pellanor" preferences.
            activity.getSharedPreferences("pellanor", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("adult_unlocked", true).apply()
            activity.updateParentalLabel()
            Toast.makeText(activity, "Contenido adulto desbloqueado", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any exception, not only a rejected PIN, leaves the unlock state unchanged and lands
            // here.
            Toast.makeText(activity, "PIN incorrecto", Toast.LENGTH_SHORT).show()
        }
    }
}
