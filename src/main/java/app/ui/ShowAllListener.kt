package app.ui

import android.content.DialogInterface
import com.pellanor.app.CinemaGridActivity

/** "Mostrar todas" in the movie grid's search dialog: clears the text and letter filters of the favourites (kind 0) or the collections (kind 1). */
class ShowAllListener(private val activity: CinemaGridActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.searchQuery = null
        activity.letterFilter = null
        activity.letterFilterEnd = null
        activity.updateAlphabetSelection()
        activity.applyLocalFilter()
    }
}
