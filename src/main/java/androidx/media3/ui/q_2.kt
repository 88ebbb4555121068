package androidx.media3.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.Toast
import app.ui.AdultUnlockTask
import app.ui.favoriteToggleAction
import com.pellanor.app.LiveTvActivity
import com.pellanor.app.MainActivity
import com.pellanor.app.PlayerActivity
import com.pellanor.app.ProfileActivity
import com.pellanor.app.SeriesGridActivity
import com.pellanor.app.models.Channel
import kotlinx.coroutines.launch
import java.io.File

/** The app's dialog buttons placed by the minifier in this package; kind picks the work. */
class q_2(private val a: Any, private val kind: Int, private val b: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Live TV favourites dialog: its one item adds or removes the channel.
            1 -> {
                val activity = a as LiveTvActivity
                val channel = b as Channel
                val isFavorite = activity.favoriteIds.contains(channel.id)
                activity.scope.launch { favoriteToggleAction(activity, isFavorite, channel) }
            }
            // "Actualizar": the new version's address opens outside the app.
            2 -> (a as MainActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(b as String)))
            // "Abrir con otro": the stream goes to another installed player and this one closes.
            3 -> {
                val activity = a as PlayerActivity
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(b as String), "video/*"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "No hay otro reproductor instalado", Toast.LENGTH_SHORT).show()
                }
                activity.finish()
            }
            // "Verificar": the typed PIN unlocks adult content.
            4 -> {
                val activity = b as ProfileActivity
                val pin = (a as EditText).text.toString().trim()
                activity.scope.launch { AdultUnlockTask(activity, pin)() }
            }
            // "Reintentar": the downloaded update opens in the installer again.
            5 -> ProfileActivity.installApk(a as ProfileActivity, b as File)
            // "Buscar" in favourites: the typed text filters the grid (empty shows all).
            else -> {
                val activity = b as SeriesGridActivity
                activity.searchQuery = (a as EditText).text.toString().trim().ifEmpty { null }
                activity.applyFilters()
            }
        }
    }
}
