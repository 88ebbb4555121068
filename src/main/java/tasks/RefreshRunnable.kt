/*
 * Reloads the events screen's fixtures for its current menu and context selection, then posts
 * itself again 60 s later on the activity's handler, so it repeats until it is removed from that
 * handler.
 */
package tasks

import app.ui.SportsTab
import com.pellanor.app.EventBrowseActivity

/** The events screen's refresh (kind 10): reloads the shown fixtures, then again a minute later. */
class RefreshRunnable(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        val activity = owner as EventBrowseActivity
        val index = activity.selectedContextIndex
        val entry = activity.menuEntries[activity.selectedMenuIndex]
        when {
            activity.browseMode == SportsTab.LEAGUES -> activity.leagueOptions.getOrNull(index)?.let { activity.loadFixtures(leagueId = it.apiLeagueId) }
            // A subscribed entry loads nothing here, yet it is still rescheduled.
            entry.type != "subscribed" -> activity.loadFixtures(date = activity.dateItems.getOrNull(index)?.date, country = entry.apiCountry)
        }
        activity.handler.postDelayed(this, 60000L)
    }
}
