package app.ui

import network.ApiProvider

internal suspend fun loadRecommendations() = try {
    ApiProvider.api().getRecommendations(type = "movie")
} catch (_: Exception) {
    emptyList()
}

/** The home screen's name for it. */
internal suspend fun RecommendationsLoader2() = loadRecommendations()
