/*
 * Holds one series record that Gson maps from snake_case JSON keys such as poster_url and
 * category_id onto camelCase properties. Only id and name are non-null; category, type and logoUrl
 * default to null when a Kotlin caller leaves them out.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/**
 * The secondary constructor passes all twelve values unchanged to the primary constructor and
 * never reads mask or marker.
 */
data class SeriesItem(
    val id: Int,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    val rating: Double?,
    val genre: String?,
    val year: Int?,
    val plot: String?,
    @SerializedName("category_id") val categoryId: Int?,
    val category: Category? = null,
    val type: String? = null,
    @SerializedName("logo_url") val logoUrl: String? = null
) {
    /** Java callers' default-arguments form (args, mask, marker); the masked slots hold the null defaults. */
    constructor(id: Int, name: String, posterUrl: String?, backdropUrl: String?, rating: Double?, genre: String?, year: Int?, plot: String?,
                categoryId: Int?, category: Category?, type: String?, logoUrl: String?, mask: Int, marker: Any?) :
        this(id, name, posterUrl, backdropUrl, rating, genre, year, plot, categoryId, category, type, logoUrl)
}
