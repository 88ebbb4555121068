/*
 * Asks the API whether the screen's series is a favorite, by type and id.
 */
package app.ui

import com.pellanor.app.SeriesDetailActivity
import network.ApiProvider

suspend fun SeriesFavoriteChecker(activity: SeriesDetailActivity) = ApiProvider.api.checkFavorite("series", activity.seriesId)
