package app.ui

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.pellanor.app.ProfileActivity
import kotlinx.coroutines.launch

/** "Guardar" of the profile PIN dialog: four digits set the PIN, an empty field removes it. */
class PinSaveListener(private val input: EditText, private val activity: ProfileActivity, private val label: TextView, private val profileId: Int) :
    android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        val pin = input.text.toString().trim()
        if (pin.isNotEmpty() && pin.length != 4) {
            Toast.makeText(activity, "El PIN debe tener 4 dígitos", Toast.LENGTH_SHORT).show()
            return
        }
        activity.scope.launch { ProfilePinLabelUpdater(pin, label, activity, profileId)() }
    }
}
