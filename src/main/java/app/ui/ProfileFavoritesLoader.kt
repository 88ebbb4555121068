/*
 * Loads favorites off the main thread and shows the number of favorite movies and series on the
 * profile screen.
 */
package app.ui

import android.widget.TextView
import com.pellanor.app.ProfileActivity
import com.pellanor.app.R
import kotlinx.coroutines.withContext
import network.ApiProvider

suspend fun ProfileFavoritesLoader(activity: ProfileActivity) {
            try {
                val resp = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ApiProvider.api.getFavorites()
                }
                // Only the list sizes are used: 3 movies shows "3 peliculas", while 0 shows "Sin
                // favoritos".
                val movies = resp.movies.size
                val series = resp.series.size
                if (movies > 0) activity.findViewById<TextView>(R.id.favMoviesCount).text = "$movies peliculas" else activity.findViewById<TextView>(R.id.favMoviesCount).text = "Sin favoritos"
                if (series > 0) activity.findViewById<TextView>(R.id.favSeriesCount).text = "$series series" else activity.findViewById<TextView>(R.id.favSeriesCount).text = "Sin favoritos"
            } catch (_: Exception) {
                // A failure shows the same text as empty lists, so errors look like having no
                // favorites.
                activity.findViewById<TextView>(R.id.favMoviesCount).text = "Sin favoritos"
                activity.findViewById<TextView>(R.id.favSeriesCount).text = "Sin favoritos"
            }
        }
