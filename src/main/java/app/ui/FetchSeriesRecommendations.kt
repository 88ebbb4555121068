package app.ui

import network.ApiProvider

/**
 * Empty list on failure or a non-list response, never null.
 */
suspend fun fetchSeriesRecommendations(): List<*> = try {
    ApiProvider.api().getRecommendations("series") as? List<*> ?: emptyList<Any>()
} catch (e: Exception) { emptyList<Any>() }

/** The home screen's name for it, with the items typed. */
suspend fun FetchSeriesRecommendations() = fetchSeriesRecommendations().filterIsInstance<com.pellanor.app.models.NinosItem>()
