package app.ui

import android.view.View
import android.widget.Toast
import network.ApiProvider
import com.pellanor.app.LiveTvActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun LiveTvActivity.loadChannels() {
    try {
        allChannels = coroutineScope {
            async(Dispatchers.IO) {
                ApiProvider.api().getLiveChannels()
            }.await()
        }

        channelStripAdapter.replaceChannels(allChannels.ifEmpty { emptyList() })
        globalLoading.visibility = View.GONE

        // The first channel plays automatically. With no channels, the mini play overlay is shown
        // instead.
        val channel = allChannels.firstOrNull()
        if (channel != null) {
            playChannel(channel)
        } else {
            showMiniPlayOverlay()
        }
    } catch (e: Exception) {
        // allChannels is assigned only on success, so on failure it keeps its previous value and
        // only a toast appears.
        globalLoading.visibility = View.GONE
        Toast.makeText(this@loadChannels, "Error cargando datos", Toast.LENGTH_SHORT).show()
    }
    // Runs whether or not the initial load succeeded.
    activityScope.launch { startRefreshLoops() }
}
