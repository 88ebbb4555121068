/*
 * Pairs the page's items with Meta; comparing page with lastPage tells a caller whether it has
 * reached the final page.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName
import network.ApiProvider.api as AnimeApi

/** One page of AnimeApi.getContentPaginated. */
data class ContentPage(
    val meta: Meta,
    val items: List<SeriesItem>
) {
    data class Meta(val page: Int, @SerializedName("last_page") val lastPage: Int)
}
