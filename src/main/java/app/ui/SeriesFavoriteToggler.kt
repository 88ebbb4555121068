/*
 * Toggles the series' favourite state on the server and returns the response; exceptions reach the
 * caller.
 */
package app.ui

import com.pellanor.app.SeriesDetailActivity
import network.ApiProvider
import com.pellanor.app.models.FavoriteToggleRequest

suspend fun toggleSeriesFavorite(activity: SeriesDetailActivity) = ApiProvider.api.toggleFavorite(FavoriteToggleRequest("series", activity.seriesId))
