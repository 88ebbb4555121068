package app.ui

import com.pellanor.app.SeriesGridActivity

/**
 * Posted to the series grid: focuses the first card once the grid has laid out, or the grid itself
 * while it has none. Every kind (0 from the sidebar, 1 and 4 from the letters, 2 after scrolling to
 * the top, 3 from search, 5 from the months) does the same.
 */
class ScrollPostRunnable(private val activity: SeriesGridActivity, private val kind: Int) : Runnable {
    override fun run() {
        (activity.posterGrid.getChildAt(0) ?: activity.posterGrid).requestFocus()
    }
}
