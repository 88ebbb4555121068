package app.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.pellanor.app.SeriesGridActivity

/**
 * Focus colours of the series grid's filter tabs: white while focused, otherwise red for the
 * selected tab and grey for the rest. Kinds: 0 the 2026 tab, 1 the 2025 tab, 2 a month, 3 a letter.
 */
class FilterFocusListener(private val activity: SeriesGridActivity, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val selected = when (kind) {
            0 -> activity.selectedYear == 2026
            1 -> activity.selectedYear == 2025
            2 -> v === activity.selectedMonthView
            else -> v === activity.allLetterTab
        }
        (v as TextView).setTextColor(if (hasFocus) Color.WHITE else if (selected) 0xFFE50914.toInt() else Color.GRAY)
    }
}
