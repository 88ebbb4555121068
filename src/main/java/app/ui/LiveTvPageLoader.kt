/*
 * Fetches one page of live TV channels on IO, replaces the adapter's list for page 1 and appends
 * for later pages, then reapplies favourites, selections and the current-channel mark. Afterwards
 * it launches a follow-up with that page's channel ids. Any error shows a toast, and the loading
 * indicator and pendingRestore are reset either way. LiveTvPageLoader wraps the load as a suspend
 * function taking a CoroutineScope.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.pellanor.app.LiveTvActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun LiveTvActivity.loadLiveTvPage(page: Int) {
    try {
        val response = withContext(Dispatchers.IO) {
            LiveTvChannelsFetch(page, this@loadLiveTvPage)
        }

        categoryPage = response.currentPage
        channelPage = response.lastPage

        if (page == 1) {
            listaChannelAdapter.replaceChannels(response.data)
        } else {
            listaChannelAdapter.addChannels(response.data)
        }

        listaChannelAdapter.bindFavorites(favoriteIds)
        listaChannelAdapter.bindSelections(selectedIds)
        listaChannelAdapter.markSelectedChannel(currentChannel?.id)

        // Scrolling happens only on the first page, so appending later pages does not move the
        // list.
        if (page == 1 && currentChannel != null) {
            scrollToCurrentChannel()
        }

        val compCount = response.data.map { it.id }
        scope.launch { LiveTvChannelsContinuation(compCount, this@loadLiveTvPage, page == 1) }
    } catch (e: Exception) {
        Toast.makeText(this@loadLiveTvPage, "Error cargando canales", Toast.LENGTH_SHORT).show()
    } finally {
        listaLoading.visibility = View.GONE
        pendingRestore = false
    }
}

class LiveTvPageLoader(private val page: Int, private val activity: LiveTvActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadLiveTvPage(page)
}
