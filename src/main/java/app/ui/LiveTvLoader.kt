/*
 * Collects every live TV channel page into one list.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import network.ApiProvider

internal suspend fun LiveTvActivity.loadLiveTvChannels(): List<Channel> {
    val all = mutableListOf<Channel>()
    var page = 1
    do {
        val resp = ApiProvider.api().getChannels(page = page, includeAdult = if (adultUnlocked) 1 else 0)
        all.addAll(resp.data)
        page++
    } while (page <= resp.lastPage)
    return all
}
