package app.ui

import app.ui2.SeriesHeroHolder
import com.pellanor.app.R
import com.pellanor.app.models.SeriesItem

/** Shortly after a "Mi Lista" tap, shows the hero's new state: a check when [inList] says the item is in the list, a plus otherwise. */
class MyListRunnable(private val inList: (SeriesItem) -> Any?, private val item: SeriesItem, private val holder: SeriesHeroHolder) : Runnable {
    override fun run() {
        holder.myListButton.setCompoundDrawablesWithIntrinsicBounds(if (inList(item) == true) R.drawable.ic_check_white else R.drawable.ic_plus_white, 0, 0, 0)
    }
}
