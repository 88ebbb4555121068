/*
 * Loads the account on the IO dispatcher, saves its expiresAt as "expires_at" in the private
 * "pellanor_app" preferences, then opens home. On failure it logs the error and shows a toast
 * instead of navigating.
 */
package app.ui

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.pellanor.app.ProfileSelectorActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AccountExpiryLoader(activity: ProfileSelectorActivity) {
    try {
        val account = withContext(Dispatchers.IO) { MeFetcher() }
        activity.getSharedPreferences("pellanor_app", Context.MODE_PRIVATE).edit().putString("expires_at", account.expiresAt).apply()
        activity.openHome()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a stopped coroutine does not show a connection-error
        // toast.
        throw e
    } catch (e: Exception) {
        Log.e("AccountExpiryLoader", "Account expiry load failed", e)
        Toast.makeText(activity, "Error de conexión", Toast.LENGTH_LONG).show()
    }
}
