package app.ui

import android.view.View
import com.pellanor.app.CinemaGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carga las categorias y actualiza la grilla; muestra la fila del alfabeto
 * si el total de items alcanza el umbral. Los errores se ignoran.
 */
class CategoryCountLoader(private val activity: CinemaGridActivity) {
    suspend fun load() {
        // A failed load returns early, so items, adapter and alphabet row keep their previous
        // state.
        val cats = try {
            withContext(Dispatchers.IO) { MovieCategoriesLoader()() }
        } catch (e: Exception) {
            return
        }
        try {
            activity.allItems = cats
            activity.categoryAdapter?.setCategories(cats)
            // Mostrar la fila del alfabeto si el total de items alcanza el umbral.
            var totalItems = 0
            // A null moviesCount counts as zero; for example, 30, null and 25 give 55.
            for (c in cats) totalItems += c.moviesCount ?: 0
            val shouldShow = totalItems >= activity.alphabetThreshold
            activity.alphabetScroll?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        } catch (e: Exception) {
        }
    }
}
