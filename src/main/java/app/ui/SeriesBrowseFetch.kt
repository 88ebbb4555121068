/*
 * Gets the series browse data and turns any exception into a null result.
 */
package app.ui

import com.pellanor.app.models.SeriesBrowseResponse
import network.ApiProvider

suspend fun seriesBrowseFetch(): SeriesBrowseResponse? {
    return try { ApiProvider.api().getSeriesBrowse() } catch (_: Exception) { null }
}
