/*
 * Loads football fixtures grouped by league off the main thread and fills the event browse screen
 * with them. EventBrowseLoader adapts the load to a suspend lambda, and fetchEventGroups reorders
 * its arguments into the API's league, date, country order.
 */
package app.ui

import android.view.View
import com.pellanor.app.EventBrowseActivity
import com.pellanor.app.models.FootballLeagueGroup
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.ApiProvider
import kotlinx.coroutines.withContext

internal suspend fun EventBrowseActivity.loadEvents(sport: String?, leagueId: Int?, date: String?) {
    try {
        val rawGroups = withContext(Dispatchers.IO) {
            fetchEventGroups(sport, leagueId, date)
        }
        contextItems = rawGroups
        // Cleared first so leagues missing from this response don't keep entries from an earlier
        // load; a repeated league id keeps its last group's channels.
        fixturesByKey.clear()
        for (group in rawGroups) {
            fixturesByKey[group.league.id] = group.channels ?: emptyList<Any>()
        }
        val allFixtures = rawGroups.flatMap { it.fixtures }
        leagueItems = allFixtures
        fixtureList.adapter = EventListAdapter(this, rawGroups, 1)
        // Counts fixtures across all groups, e.g. groups holding 2, 0 and 3 fixtures show "5
        // partidos".
        fixtureCounter.text = "${allFixtures.size} partidos"
        if (allFixtures.isEmpty()) showEmptyMessage("No hay eventos")
    } catch (e: CancellationException) {
        // Rethrown so cancellation ends the coroutine instead of showing the error message.
        throw e
    } catch (_: Exception) {
        showEmptyMessage("Error al cargar eventos")
    } finally {
        loadingSpinner.visibility = View.GONE
    }
}

/** EventBrowseActivity passes date, league and country; the country goes to loadEvents as its sport. */
class EventBrowseLoader(private val activity: EventBrowseActivity, private val date: String?, private val leagueId: Int?, private val country: String?, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadEvents(country, leagueId, date)
}

/** The fixtures by league for a day, a league (api_league_id) or a country. */
private suspend fun fetchEventGroups(country: String?, leagueId: Int?, date: String?): List<FootballLeagueGroup> =
    ApiProvider.api().getFootballEvents(leagueId, date, country)
