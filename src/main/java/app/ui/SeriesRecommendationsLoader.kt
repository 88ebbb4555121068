/*
 * Fetches series recommendations and returns an empty list on any exception.
 */
package app.ui

import network.ApiProvider

suspend fun loadSeriesRecommendations() = try { ApiProvider.api.getRecommendations("series") } catch (e: Exception) { emptyList() }
