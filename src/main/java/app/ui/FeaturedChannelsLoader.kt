/*
 * Fetches featured channels from the API, and any exception becomes an empty list. Because invoke
 * is not an operator, callers must call invoke() by name.
 */
package app.ui

import com.pellanor.app.models.Channel
import network.ApiProvider

/** Loader for featured channels. */
internal class FeaturedChannelsLoader {
    suspend fun invoke(): List<Channel> = try {
        val api = ApiProvider.getApi()
        api.getFeaturedChannels()
    } catch (e: Exception) {
        emptyList()
    }
}
