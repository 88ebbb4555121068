/*
 * Saves a playback position and completion flag for this activity's series through the API, typed
 * as series.
 */
package app.ui

import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.Episode
import com.pellanor.app.models.WatchProgressBody
import network.ApiProvider

internal suspend fun PhoneSeriesDetailActivity.saveWatchProgress(
    position: Int,
    completed: Boolean,
    episode: Episode?,
) = ApiProvider.api().saveWatchProgress(
    WatchProgressBody(
        type          = "series",
        id            = seriesId,
        position      = position,
        completed     = completed,
        seasonNumber  = episode?.seasonNumber,
        episodeNumber = episode?.episodeNumber,
    )
)
