package app.ui

import com.pellanor.app.LiveTvActivity
import network.ApiProvider

// Any failure drops the pages already loaded and yields an empty list.
suspend fun loadAllLiveTvPages(activity: LiveTvActivity) = try {
    buildList {
        var page = 1
        // Runs at least once, so page 1 loads even if lastPage is 0.
        do {
            val response = ApiProvider.api.getChannels(page, if (activity.adultUnlocked) 1 else 0)
            addAll(response.data)
            page++
        } while (page <= response.lastPage)
    }
} catch (e: Exception) {
    emptyList()
}
