/*
 * Requests one episode's stream for the activity's current series and selected season, with a
 * fixed last argument of 1. Any error becomes null.
 */
package app.ui

import com.pellanor.app.PhoneSeriesDetailActivity
import com.pellanor.app.models.StreamResponse
import network.ApiProvider

suspend fun EpisodeStreamFetcher(
    activity: PhoneSeriesDetailActivity,
    episodeNumber: Int
): StreamResponse? = try {
    ApiProvider.getApi().getEpisodeStream(activity.seriesId, activity.selectedSeason, episodeNumber, 1)
} catch (e: Exception) {
    null
}
