package app.ui

import network.ApiProvider

class RecommendationsLoader {
    suspend fun load(): List<*> {
        // Any exception gives an empty list, so a failure looks the same as having no
        // recommendations.
        return try { ApiProvider.getApi().getRecommendations(null) } catch (e: Exception) { emptyList<Any>() }
    }
}
