/*
 * One page of SeriesItem data, with currentPage and lastPage for paging and an integer total.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class PaginatedResponse(
    val data: List<SeriesItem>,
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("last_page") val lastPage: Int,
    val total: Int
)
