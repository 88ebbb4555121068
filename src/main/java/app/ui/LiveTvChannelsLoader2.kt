package app.ui

import android.view.View
import android.widget.Toast
import network.ApiProvider
import com.pellanor.app.LiveTvActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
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
    scope.launch { startRefreshLoops() }
}

class LiveTvChannelsLoader2(private val activity: LiveTvActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadChannels()
}

/** Loads the lists' data, then refreshes it silently every 30 minutes while the screen lives. */
suspend fun LiveTvActivity.startRefreshLoops() {
    refreshLiveData()
    while (true) {
        delay(30 * 60_000L)
        silentRefresh()
    }
}

/** Reloads every channel (adult ones too once unlocked), then the lists' data. */
suspend fun LiveTvActivity.silentRefresh() {
    val all = loadAllLiveTvPages(this)
    if (all.isNotEmpty()) allChannels = all
    refreshLiveData()
}

/** Favourite ids, recent channels (the "popular" strip) and the lista's categories with the sports entry. */
suspend fun LiveTvActivity.refreshLiveData() {
    FavoritesManager.loadFavoriteChannelIds()
    favoriteIds = FavoritesManager.favoriteChannelIds.toSet()
    listaChannelAdapter.setFavoriteIds(favoriteIds)
    sidePanelAdapter.setFavoriteIds(favoriteIds)
    try {
        lastPlayedChannels = withContext(Dispatchers.IO) { ApiProvider.api().getRecentChannels() }
    } catch (_: Exception) { }
    listaCategoriesFull = LiveTvActivity.addEventsCategory(this, withContext(Dispatchers.IO, ChannelCategoriesLoader(this)))
    listaCategoryAdapter.setCategories(listaCategoriesFull)
    lastRefreshTime = System.currentTimeMillis()
}
