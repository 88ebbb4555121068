/*
 * Fetches channel categories from the API, passing the activity's adult-unlock state as a 1 or 0
 * flag; any exception yields null.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import network.ApiProvider

class ChannelCategoriesLoader2(private val liveTvActivity: LiveTvActivity) {
    suspend fun run(): List<*>? {
        return try {
            val adultOk = if (liveTvActivity.isAdultUnlocked) 1 else 0
            ApiProvider.pellanorApi().getChannelCategories(adultOk)
        } catch (e: Exception) { null }
    }
}
