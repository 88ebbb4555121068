package androidx.media3.exoplayer.audio

import android.widget.Toast
import com.pellanor.app.PlayerActivity

/** The player screen's runnable (placed by the minifier in this package): kind 1, the next episode's stream could not be had. */
class f_2(private val kind: Int, private val activity: PlayerActivity, private val isCourse: Boolean) : Runnable {
    override fun run() {
        activity.loadingNext = false
        Toast.makeText(activity, if (isCourse) "No se pudo cargar la siguiente lección" else "No se pudo cargar el siguiente episodio", Toast.LENGTH_SHORT).show()
    }
}
