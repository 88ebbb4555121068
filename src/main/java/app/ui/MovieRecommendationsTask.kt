/*
 * Fetches movie recommendations, yielding an empty list if the API call throws.
 */
package app.ui

import network.ApiProvider

class MovieRecommendationsTask {
    suspend operator fun invoke(): List<*> = try {
        ApiProvider.api().getRecommendations("movie")
    } catch (e: Exception) { emptyList<Any>() }
}
