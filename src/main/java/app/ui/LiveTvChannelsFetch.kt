package app.ui

import com.pellanor.app.LiveTvActivity
import network.ApiProvider

/**
 * A missing or non-positive lastChannelId is sent as null; adultUnlocked is sent as 1 or 0.
 */
suspend fun liveTvChannelsFetch(page: Int, activity: LiveTvActivity) =
    ApiProvider.api().getChannels(limit = 100, page = page, lastChannelId = (activity.lastChannelId ?: 0).takeIf { it > 0 }, stripMode = activity.savedStripMode, adultUnlocked = if (activity.adultUnlocked) 1 else 0)

/** The lista's fetch as its loader calls it; the search field keeps the channels whose name holds its text. */
suspend fun LiveTvChannelsFetch(page: Int, activity: LiveTvActivity) = liveTvChannelsFetch(page, activity).let { response ->
    val query = activity.listaSearch.text.toString().trim()
    response.copy(data = response.data.filter { it.name.contains(query, true) })
}
