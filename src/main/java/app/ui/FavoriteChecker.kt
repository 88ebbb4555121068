package app.ui

import com.pellanor.app.PhoneSeriesDetailActivity
import network.ApiProvider

/**
 * Always checks the "series" kind with the activity's current seriesId.
 */
suspend fun FavoriteChecker(activity: PhoneSeriesDetailActivity) =
    ApiProvider.getApi().checkFavorite("series", activity.seriesId)
