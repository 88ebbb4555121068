package app.ui

import com.pellanor.app.LiveTvActivity
import network.ApiProvider

/**
 * A missing or non-positive lastChannelId is sent as null; adultUnlocked is sent as 1 or 0.
 */
suspend fun liveTvChannelsFetch(page: Int, activity: LiveTvActivity) =
    ApiProvider.api().getChannels(limit = 100, page = page, lastChannelId = (activity.lastChannelId ?: 0).takeIf { it > 0 }, stripMode = activity.stripMode, adultUnlocked = if (activity.adultUnlocked) 1 else 0)
