/*
 * Fetches a category's content with a limit of 10 and wraps it in a browse row whose items are all
 * retyped as movies.
 */
package app.ui

import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.Category
import network.ApiProvider

suspend fun CategoryRowLoader(category: Category): BrowseRow? {
    return try {
        val response = ApiProvider.getApi().getCategoryContent(limit = 10, categoryId = category.id)
        BrowseRow(
            id = "category_${category.id}",
            name = category.name,
            type = "category",
            categoryId = category.id,
            items = response.data.map { it.copy(type = "movie") }
        )
    } catch (e: Exception) {
        // Any network or parsing error yields null rather than a row.
        null
    }
}
