/*
 * Fetches details for the series whose id the detail screen holds.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.SeriesDetailActivity

suspend fun fetchSeriesDetail(activity: SeriesDetailActivity) =
        ApiProvider.getApi().getSeriesDetail(activity.seriesId)
