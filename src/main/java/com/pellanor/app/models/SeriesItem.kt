package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores these null defaults and sets any missing key to null, so the defaults only matter
 * for Kotlin callers.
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
)
