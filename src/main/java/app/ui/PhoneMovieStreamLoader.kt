package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun PhoneMovieDetailActivity.loadStream() {
    try {
        val response = withContext(Dispatchers.IO) { loadMovieStream(this@loadStream) }
        // An empty URL skips decoding, and an empty decoded result counts as no stream.
        val streamUrl = response.streamUrl?.takeIf { it.isNotEmpty() }?.let { StreamUrlDecoder.decode(it) }

        // Both the success flag and a non-empty decoded URL are required. Otherwise the
        // "unavailable" toast is shown.
        if (response.success && !streamUrl.isNullOrEmpty()) {
            currentUrl = streamUrl
            savedPosition = response.streamId ?: 0
            contentType = response.streamType ?: "movie"
            
            // A null useVlc is treated as false.
            if (response.useVlc == true) {
                launchVlc()
            } else {
                playStream(streamUrl)
            }
            return
        }
        
        playerLoading.visibility = View.GONE
        btnPlay.visibility = View.VISIBLE
        Toast.makeText(this, "Stream no disponible", Toast.LENGTH_SHORT).show()
        
    } catch (e: Exception) {
        // Exceptions show a different message than a missing stream.
        playerLoading.visibility = View.GONE
        btnPlay.visibility = View.VISIBLE
        Toast.makeText(this, "Error al reproducir", Toast.LENGTH_SHORT).show()
    }
}
