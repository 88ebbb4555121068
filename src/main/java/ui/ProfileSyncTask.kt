/*
 * Fills the profile screen's server data: it starts the favourites loader, then fetches the
 * seller's contact off the main thread and fills and reveals the contact card.
 */
package ui

import android.view.View
import android.widget.TextView
import app.ui.ProfileFavoritesLoader
import app.ui.ResellerContactClickListener
import com.pellanor.app.ProfileActivity
import com.pellanor.app.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** Fills the profile menu's server data: the favourite counts and the seller's contact card. */
class ProfileSyncTask(private val activity: ProfileActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProfileFavoritesLoader(activity)
        // A failed contact request ends the task silently, so this code never makes the card
        // visible.
        val contact = try { withContext(Dispatchers.IO) { ApiProvider.api.getResellerContact() } } catch (e: Exception) { return }
        activity.findViewById<TextView>(R.id.resellerName)!!.text = contact.name ?: "Tu vendedor"
        activity.findViewById<TextView>(R.id.resellerPhone)!!.apply {
            text = "📞 ${contact.phone ?: "No disponible"}"
            // A tap action is wired only when a phone number exists; the listener's last argument
            // is 0 for the phone row and 1 for the email row.
            if (!contact.phone.isNullOrBlank()) setOnClickListener(ResellerContactClickListener(activity, contact, 0))
        }
        activity.findViewById<TextView>(R.id.resellerEmail)!!.apply {
            text = "✉ ${contact.email ?: "No disponible"}"
            if (!contact.email.isNullOrBlank()) setOnClickListener(ResellerContactClickListener(activity, contact, 1))
        }
        // The card is revealed only after all three rows are filled.
        activity.findViewById<View>(R.id.resellerCard)!!.visibility = View.VISIBLE
    }
}
