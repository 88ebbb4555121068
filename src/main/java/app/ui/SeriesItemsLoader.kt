/*
 * Loads series ten per page, tagged "series"; any failure gives an empty list.
 */
package app.ui

import network.ApiProvider

suspend fun loadSeriesItems() = try { ApiProvider.api.getSeries(perPage = 10).data.map { it.copy(type = "series") } } catch (e: Exception) { emptyList() }
