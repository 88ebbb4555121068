package app.ui

import com.pellanor.app.SeriesDetailActivity

suspend fun fetchSeriesProgress(activity: SeriesDetailActivity) =
    ApiProvider.api().getWatchProgress("series", activity.seriesId)
