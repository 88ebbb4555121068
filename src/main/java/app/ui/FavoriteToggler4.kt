package app.ui

import android.widget.Toast
import com.pellanor.app.MovieDetailActivity
import com.pellanor.app.models.FavoriteBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

internal suspend fun MovieDetailActivity.toggleFavorite() {
    try {
        val response = withContext(Dispatchers.IO) {
            ApiProvider.api().toggleFavorite(FavoriteBody("movie", movieId))
        }
        isFav = response.isFavorite
        updateFavoriteButton()
    } catch (_: Exception) {
        Toast.makeText(this, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
    }
}
