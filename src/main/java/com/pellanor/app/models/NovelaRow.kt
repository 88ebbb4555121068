/*
 * A named row of SeriesItem titles with an optional category id.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class NovelaRow(
    val name: String,
    @SerializedName("category_id") val categoryId: Int?,
    val items: List<SeriesItem>
)
