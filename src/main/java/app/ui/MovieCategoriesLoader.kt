package app.ui

import network.ApiProvider

/** Loads the movie categories. */
internal class MovieCategoriesLoader {
    /**
     * API failures propagate to the caller; nothing here catches them.
     */
    suspend operator fun invoke() = ApiProvider.getApi().getMovieCategories()
}
