package app.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.pellanor.app.SeriesGridActivity

/**
 * A filter tab of the series grid: kind 6 a month (MonthItem3), kind 7 a letter group (LetterGroup).
 * The tab turns red and the one selected before grey; the grid reloads from page 1, except in
 * favourites, which filter locally (a letter replaces the search text).
 */
class FilterClickListener(private val activity: SeriesGridActivity, private val item: Any, private val tab: TextView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val a = activity
        if (kind == 6) {
            a.selectedMonthView?.setTextColor(Color.GRAY)
            a.selectedMonthView = tab
            a.selectedMonth = (item as MonthItem3).number
        } else {
            val group = item as LetterGroup
            a.allLetterTab?.setTextColor(Color.GRAY)
            a.allLetterTab = tab
            // TODAS carries empty bounds: no letter filter.
            a.letterFilter = group.from.ifEmpty { null }
            a.letterRangeEnd = group.to.ifEmpty { null }
        }
        tab.setTextColor(0xFFE50914.toInt())
        if (a.favoritesMode) {
            a.searchQuery = null
            a.applyFilters()
        } else {
            a.currentPage = 1
            a.loadSeries(1)
        }
    }
}
