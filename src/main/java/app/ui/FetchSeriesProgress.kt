/*
 * Requests the watch progress for the activity's series; failures reach the caller.
 */
package app.ui

import com.pellanor.app.SeriesDetailActivity
import network.ApiProvider

suspend fun fetchSeriesProgress(activity: SeriesDetailActivity) =
    ApiProvider.api().getWatchProgress("series", activity.seriesId)
