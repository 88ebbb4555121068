package app.ui

import android.content.DialogInterface
import android.widget.EditText
import com.pellanor.app.CinemaGridActivity

/** "Buscar" in the movie grid's search dialog: the typed text filters the favourites (kind 0) or the collections (kind 1); empty shows all. */
class SearchDialogListener(private val input: EditText, private val activity: CinemaGridActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.searchQuery = input.text.toString().trim().ifEmpty { null }
        activity.applyLocalFilter()
    }
}
