package app.ui

import network.ApiProvider

/**
 * Failures are not caught here and propagate to the caller.
 */
suspend fun loadEpisodeStream(seriesId: Int, seasonNumber: Int, episodeNumber: Int) =
    ApiProvider.api.getEpisodeStream(seriesId, seasonNumber, episodeNumber, 1)
