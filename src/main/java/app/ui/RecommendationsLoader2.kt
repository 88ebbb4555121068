package app.ui

import network.ApiProvider

internal suspend fun loadRecommendations() = try {
    ApiProvider.api().getRecommendations(type = "movie")
} catch (_: Exception) {
    emptyList()
}
