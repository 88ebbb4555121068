package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class BrowseRow(
    val id: String,
    val name: String,
    val type: String,
    @SerializedName("category_id") val categoryId: Int? = null,
    val provider: String? = null,
    val items: List<SeriesItem>
) {
    /** Java callers' default-arguments form (args, mask, marker); the masked slots hold the null defaults. */
    constructor(id: String, name: String, type: String, categoryId: Int?, provider: String?, items: List<SeriesItem>, mask: Int, marker: Any?) :
        this(id, name, type, categoryId, provider, items)
}
