package app.ui

import network.ApiProvider

/**
 * A null category skips the request; each item is retagged as series.
 */
suspend fun loadCategorySeries(categoryId: Int?) = if (categoryId == null) emptyList()
    else try { ApiProvider.api.getSeries(perPage = 10, categoryId = categoryId).data.map { it.copy(type = "series") } } catch (e: Exception) { emptyList() }
