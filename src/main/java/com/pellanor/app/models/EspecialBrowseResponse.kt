/*
 * Browse data with providers, documentales and collections lists, plus optional movie and series
 * category ids for documentales.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class EspecialBrowseResponse(
    val providers: List<ProviderInfo>,
    val documentales: List<SeriesItem>,
    val collections: List<CollectionRow>,
    @SerializedName("doc_movie_category_id") val docMovieCategoryId: Int?,
    @SerializedName("doc_series_category_id") val docSeriesCategoryId: Int?
)
