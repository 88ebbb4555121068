/*
 * Fetches the movie or series categories on the IO dispatcher and shows them in a cancellable
 * picker dialog on the activity. The class wraps that suspend function as a suspend
 * (CoroutineScope) -> Unit block so it can be launched as a coroutine.
 */
package app.ui

import android.app.AlertDialog
import android.widget.Toast
import com.pellanor.app.PhoneMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CategoryDialogLoader(activity: PhoneMainActivity, isSeries: Boolean) {
    try {
        val categories = withContext(Dispatchers.IO) {
            CategoriesLoader(isSeries)
        }
        // Index 0 of the dialog list is the all-categories entry, so each category appears one
        // position after its index in categories, while the choice listener receives the unshifted
        // list.
        val names = listOf("Todas las categorías") + categories.map { it.name }
        val dialog = AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle(if (isSeries) "Categorías de Series" else "Categorías de Películas")
            .setItems(names.toTypedArray(), DialogChoiceListener2(categories, activity, isSeries, 2))
            .setNegativeButton("Cancelar", null)
            .setCancelable(true)
            .create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    } catch (e: Exception) {
        Toast.makeText(activity, "Error al cargar categorías", Toast.LENGTH_SHORT).show()
    }
}

/** The block MainNavClickListener launches for the category picker. */
class CategoryDialogLoader(private val activity: PhoneMainActivity, private val isSeries: Boolean, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = CategoryDialogLoader(activity, isSeries)
}
