package app.ui

import com.pellanor.app.ProviderSearchActivity
import com.pellanor.app.models.PaginatedResponse
import network.ApiProvider

/**
 * The search screen's filtered search (by provider or category, in series or movies), 60 a page;
 * the free search goes through SearchCoroutine instead.
 */
suspend fun SearchPagedLoader(page: Int, activity: ProviderSearchActivity, query: String): PaginatedResponse =
    if (activity.searchSeries) ApiProvider.api().getFilteredTVSeries(60, page, activity.categoryId, query, activity.provider)
    else ApiProvider.api().getFilteredMovies(60, page, activity.categoryId, query, activity.provider)
