package app.ui

import android.view.View
import com.pellanor.app.EventBrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EventBrowseActivity.loadEvents(sport: String?, leagueId: Int?, date: String?) {
    try {
        val rawGroups = withContext(Dispatchers.IO) {
            fetchEventGroups(sport, leagueId, date)
        }
        contextItems = rawGroups
        fixturesByKey.clear()
        for (group in rawGroups) {
            fixturesByKey[group.league.id] = group.channels
        }
        val allFixtures = rawGroups.flatMap { it.fixtures }
        leagueItems = allFixtures
        fixtureList.adapter = EventListAdapter(this, rawGroups, 1)
        fixtureCounter.text = "${allFixtures.size} partidos"
        if (allFixtures.isEmpty()) showEmptyMessage("No hay eventos")
    } catch (_: Exception) {
        showEmptyMessage("Error al cargar eventos")
    } finally {
        loadingSpinner.visibility = View.GONE
    }
}
