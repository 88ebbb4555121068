/*
 * Builds one browse row from a category's series. Any failure returns null instead of throwing.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.Category

internal suspend fun CategoryBrowseRowLoader(cat: Category): BrowseRow? {
    return try {
        val api = ApiProvider.api()
        val res = api.getSeries(10, categoryId = cat.id)
        // The row id is "category_" plus the id, so id 7 gives "category_7". Each item is copied
        // with type "series".
        BrowseRow(
            "category_${cat.id}",
            cat.name,
            "category",
            categoryId = cat.id,
            items = res.data.map { it.copy(type = "series") }
        )
    } catch (e: Exception) {
        null
    }
}
