/*
 * Fetches the list of series categories from the shared API client.
 */
package app.ui

import network.ApiProvider

suspend fun seriesCategoriesLoader(): List<com.pellanor.app.models.Category> =
    ApiProvider.api().getSeriesCategories()
