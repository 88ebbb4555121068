/*
 * Fetches series or movie categories from the shared API, chosen by the mode flag, under two
 * callable names.
 */
package app.ui

import network.ApiProvider

internal suspend fun loadCategories(isSeriesMode: Boolean) =
    if (isSeriesMode) ApiProvider.api().getSeriesCategories()
    else ApiProvider.api().getMovieCategories()

/** The name the category dialog calls. */
internal suspend fun CategoriesLoader(isSeriesMode: Boolean) = loadCategories(isSeriesMode)
