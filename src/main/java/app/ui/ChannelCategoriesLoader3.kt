/*
 * Fetches channel categories with flag 1 when adult content is unlocked, otherwise 0, and returns
 * an empty list on any exception.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Category
import network.ApiProvider

class ChannelCategoriesLoader3(private val activity: LiveTvActivity) {
    suspend fun load() = try {
        val api = ApiProvider.get()
        api.getChannelCategories(if (activity.isAdultUnlocked) 1 else 0)
    } catch (_: Exception) { emptyList() }
}
