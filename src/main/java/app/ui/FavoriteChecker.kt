/*
 * Asks the API whether the activity's series is a favorite, reading seriesId when the block runs,
 * not when it is constructed.
 */
package app.ui

import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.FavoriteCheckResponse
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

class FavoriteChecker(private val activity: PhoneSeriesDetailActivity) : suspend (CoroutineScope) -> FavoriteCheckResponse {
    override suspend fun invoke(scope: CoroutineScope) = ApiProvider.getApi().checkFavorite("series", activity.seriesId)
}
