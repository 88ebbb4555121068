package com.pellanor.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import app.ui.ConfirmDialogClickListener
import app.ui.DialogChoiceListener2
import app.ui.DialogClickListener
import app.ui.DownloadProgressListener
import app.ui.FileDownloader
import app.ui.checkAppVersion
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider
import java.io.File

/** Launcher: update check, then a short countdown, then the first screen the stored state calls for. */
class SplashActivity : Activity() {

    @JvmField val scope = CoroutineScope(Dispatchers.Main + Job())
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        statusText = findViewById<TextView>(R.id.splashStatus)!!
        statusText.text = "Buscando actualizaciones..."
        scope.launch { checkAppVersion(this@SplashActivity) }
    }

    fun scheduleCountdown() = countdown(3)

    private fun countdown(seconds: Int) {
        if (isFinishing) return
        if (seconds == 0) return route(this)
        statusText.text = "Iniciando en $seconds..."
        handler.postDelayed({ countdown(seconds - 1) }, 1000L)
    }

    /** Downloads the APK into the cache with a progress dialog, then opens the installer. */
    fun showDownloadProgress(apkUrl: String, force: Boolean) {
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(60, 40, 60, 40) }
        val percent = TextView(this).apply { text = "0%"; textSize = 28f }
        val bar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        layout.addView(percent)
        layout.addView(bar)
        val dialog = AlertDialog.Builder(this).setTitle("Descargando actualización...").setView(layout).setCancelable(false).show()
        scope.launch {
            try {
                val apk = File(cacheDir, "pellanor_update.apk")
                withContext(Dispatchers.IO) { FileDownloader(apk, apkUrl, DownloadProgressListener(percent, bar, 0)) }
                dialog.dismiss()
                val uri = FileProvider.getUriForFile(this@SplashActivity, "$packageName.provider", apk)
                startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
                if (!force) scheduleCountdown()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                dialog.dismiss()
                val error = AlertDialog.Builder(this@SplashActivity).setTitle("Error de descarga")
                    .setMessage("No se pudo descargar la actualización. Verifica tu conexión e intenta de nuevo.")
                    .setPositiveButton("Reintentar", DialogChoiceListener2(this@SplashActivity, apkUrl, force, 1)).setCancelable(false)
                if (!force) error.setNegativeButton("Continuar", DialogClickListener(false, this@SplashActivity, 0))
                error.show()
            }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmField val DEFAULT_FLAG = 0

        /** A forced update offers no way past it; an optional one lets the countdown go on. */
        @JvmStatic fun showUpdateDialog(activity: SplashActivity, versionName: String, apkUrl: String, forceUpdate: Boolean) {
            val builder = AlertDialog.Builder(activity).setTitle("Actualización disponible").setCancelable(false)
                .setMessage(if (forceUpdate) "La versión $versionName es obligatoria para seguir usando la aplicación." else "Hay una nueva versión ($versionName). ¿Deseas actualizar ahora?")
                .setPositiveButton("Actualizar", DialogChoiceListener2(activity, apkUrl, forceUpdate, if (forceUpdate) 1 else 0))
            if (!forceUpdate) builder.setNegativeButton("Más tarde", ConfirmDialogClickListener(activity, 7))
            builder.show()
        }

        /** No device_mode stored → setup; no jwt → login; else the profile picker with the stored token. */
        @JvmStatic fun route(activity: Activity) {
            val prefs = activity.getSharedPreferences("pellanor_app", MODE_PRIVATE)
            val jwt = prefs.getString("jwt", null)
            val next = when {
                !prefs.contains("device_mode") -> SetupActivity::class.java
                jwt.isNullOrEmpty() -> LoginActivity::class.java
                else -> { ApiProvider.setToken(jwt); ProfileSelectorActivity::class.java }
            }
            activity.startActivity(Intent(activity, next))
            activity.finish()
        }
    }
}
