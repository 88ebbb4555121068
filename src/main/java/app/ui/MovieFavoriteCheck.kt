/*
 * Asks the API whether the activity's movie is among the favorites.
 */
package app.ui

import com.pellanor.app.MovieDetailActivity
import network.ApiProvider

suspend fun movieFavoriteCheck(activity: MovieDetailActivity) =
            ApiProvider.api().checkFavorite(contentType = "movie", contentId = activity.movieId)
