/*
 * Fetches the contact on the IO dispatcher, then, back in the caller's context, fills the screen
 * and moves focus to the phone row.
 */
package app.ui

import com.pellanor.app.ComprarActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** The seller's name, phone and email for the "Comprar" screen; on failure the defaults stay. */
class ContactLoader(private val activity: ComprarActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception returns early, so showContact is never called and the screen keeps what it
        // had.
        val contact = try { withContext(Dispatchers.IO) { ApiProvider.api.getResellerContact() } } catch (e: Exception) { return }
        // A null name becomes the app name plus " Soporte"; a null phone or email becomes an empty
        // string.
        activity.showContact(contact.name ?: activity.getString(com.pellanor.app.R.string.app_name) + " Soporte", contact.phone ?: "", contact.email ?: "")
        activity.findViewById<android.view.View>(com.pellanor.app.R.id.phoneRow)?.requestFocus()
    }
}
