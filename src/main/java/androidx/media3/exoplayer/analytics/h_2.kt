package androidx.media3.exoplayer.analytics

import android.app.AlertDialog
import android.view.View
import app.ui.ExitDialogListener
import com.pellanor.app.PlayerActivity
import org.videolan.libvlc.MediaPlayer

/** The player screen's libVLC event listener (placed by the minifier in this package); kind 13 watches the stream at url. */
class h_2(private val activity: PlayerActivity, private val kind: Int, private val url: String) : MediaPlayer.EventListener {
    override fun onEvent(event: MediaPlayer.Event) {
        when (event.type) {
            MediaPlayer.Event.Playing -> activity.loadingText?.visibility = View.GONE
            // The same offer as when libVLC cannot start: another player, or close.
            MediaPlayer.Event.EncounteredError -> AlertDialog.Builder(activity).setTitle("No se pudo reproducir")
                .setMessage("¿Deseas abrir con otro reproductor instalado?")
                .setPositiveButton("Abrir con otro", androidx.media3.ui.q_2(activity, 3, url))
                .setNegativeButton("Cerrar", ExitDialogListener(activity, 4)).setCancelable(false).show()
        }
    }
}
