/*
 * Downloads an update APK into the activity's cache directory, starts its installation and then
 * asks the user whether the installer appeared, offering a retry. Download progress is shown in
 * the given detail text and progress bar. keyLocked is cleared on success, on cancellation and on
 * failure. A failure also dismisses the progress dialog and shows an error dialog.
 */
package app.ui

import android.app.AlertDialog
import android.widget.ProgressBar
import android.widget.TextView
import com.pellanor.app.ProfileActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation

internal class UpdateDownloader(
    private val activity: ProfileActivity,
    private val downloadUrl: String,
    private val statusText: TextView,
    private val detailText: TextView,
    private val progressBar: ProgressBar,
    private val dialog: AlertDialog,
    completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val apkFile = File(activity.cacheDir, "pellanor_update.apk")
            // The download runs on the IO dispatcher; the view updates after it run back on the
            // caller's context.
            withContext(Dispatchers.IO) { FileDownloader(apkFile, downloadUrl, DownloadProgressListener(detailText, progressBar, 0)) }
            statusText.text = "Descarga completa"
            detailText.text = "Abriendo instalador..."
            detailText.textSize = 16.0f
            progressBar.isIndeterminate = true
            // The pause keeps the completion message visible before the installer is launched.
            delay(1000L)
            activity.keyLocked = false
            ProfileActivity.installApk(activity, apkFile)
            // The progress dialog stays up for two seconds after installApk, and then the
            // follow-up question replaces it.
            delay(2000L)
            dialog.dismiss()
            AlertDialog.Builder(activity).setTitle("¿Se abrió el instalador?").setMessage("Si no apareció la pantalla de instalación, toca Reintentar.").setPositiveButton("Reintentar", androidx.media3.ui.q_2(activity, 5, apkFile)).setNegativeButton("Cerrar", DismissClickListener(2)).show()
        } catch (e: CancellationException) {
            activity.keyLocked = false
            throw e
        } catch (e: Exception) {
            dialog.dismiss()
            activity.keyLocked = false
            AlertDialog.Builder(activity).setTitle("Error de descarga").setMessage("No se pudo descargar la actualización. Verifica tu conexión e intenta de nuevo.").setPositiveButton("OK", DismissClickListener(3)).show()
        }
    }
}
