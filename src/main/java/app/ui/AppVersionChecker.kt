/*
 * Fetches the latest app version and shows an install or reinstall prompt in a TextView.
 * AppVersionChecker is a suspend function of a CoroutineScope, and invoking it runs checkForUpdate
 * with its stored activity, version code and view. checkForUpdate fetches on the IO dispatcher and
 * stores the APK URL on the activity. It then picks the message by comparing version codes, and
 * any exception shows an error instead.
 */
package app.ui

import android.widget.TextView
import com.pellanor.app.ProfileActivity
import com.pellanor.app.models.AppVersionResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext

/** Verifica si hay actualización disponible. */
class AppVersionChecker(private val activity: ProfileActivity, private val code: Int, private val view: TextView, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkForUpdate(activity, code, view)
}

suspend fun checkForUpdate(activity: ProfileActivity, currentVersionCode: Int, statusView: TextView) {
    try {
        val update: AppVersionResponse = withContext(Dispatchers.IO) { fetchAppVersion() }
        // This is set in both branches, so a tap can also reinstall the current version; on
        // failure it is not assigned at all.
        activity.pendingUpdate = update.apkUrl

        // Only a strictly greater remote code counts as new: remote 12 against installed 12 takes
        // the reinstall branch.
        if (update.versionCode > currentVersionCode) {
            statusView.text = "v${update.versionName} disponible — Toca para instalar"
            statusView.setTextColor(0xFFE50914.toInt()) // Rojo
        } else {
            statusView.text = "v${update.versionName} instalada — Toca para reinstalar"
            statusView.setTextColor(0xFF4CAF50.toInt()) // Verde
        }
    } catch (e: Exception) {
        statusView.text = "Error al verificar. Intenta de nuevo."
        statusView.setTextColor(0xFFFF5252.toInt()) // Rojo
    }
}
