package app.ui

import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.WatchProgressBody
import network.ApiProvider

internal suspend fun PhoneSeriesDetailActivity.saveWatchProgress(
    position: Int,
    completed: Boolean,
) = ApiProvider.api().saveWatchProgress(
    WatchProgressBody(
        type          = "series",
        id            = seriesId,
        position      = position,
        completed     = completed,
        seasonNumber  = currentEpisode?.seasonNumber,
        episodeNumber = currentEpisode?.episodeNumber,
    )
)
