/*
 * Toggles a favorite by sending the profile code and the item's id to the API, returning the raw
 * answer untyped; errors reach the caller.
 */
package app.ui

import com.pellanor.app.models.FavoriteToggleRequest
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

internal class FavoriteToggler(
    private val profileCode: String,
    private val item: SeriesItem,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ApiProvider.getApi().toggleFavorite(FavoriteToggleRequest(this.profileCode, this.item.id))
    }

}
