package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.ChannelCategory
import network.ApiProvider

private suspend fun loadChannelCategories(activity: LiveTvActivity): List<ChannelCategory> = try {
    // Adult categories are requested (1) only when adultUnlocked is set, otherwise 0.
    ApiProvider.get().getChannelCategories(clasificacion = if (activity.adultUnlocked) 1 else 0)
} catch (_: Exception) {
    emptyList()
}
