/*
 * Fetches one page of section items for the activity's slug, 60 per page, through the shared API.
 */
package app.ui

import com.pellanor.app.SectionBrowseActivity
import network.ApiProvider

class SectionPageLoader(private val activity: SectionBrowseActivity, private val page: Int) {
    suspend fun load(): Any {
        return ApiProvider.getApi().getSectionItems(activity.slug, 60, page)
    }
}
