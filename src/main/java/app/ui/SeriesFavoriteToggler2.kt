package app.ui

import android.widget.Toast
import com.pellanor.app.SeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesFavoriteToggler2(
    private val seriesActivity: SeriesDetailActivity
) {
    suspend operator fun invoke() {
        try {
            val resp = withContext(Dispatchers.IO) {
                SeriesFavoriteToggler(seriesActivity).invoke()
            }
            // The flag is taken from the toggle's response rather than flipped locally.
            seriesActivity.isFavorite = resp.isFavorite
            seriesActivity.updateFavoriteButton()
        } catch (e: Exception) {
            // On failure the flag and button keep their previous state.
            Toast.makeText(seriesActivity, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
        }
    }
}
