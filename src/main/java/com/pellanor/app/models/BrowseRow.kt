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

    /** The phone home's form: name is the row's key (stored as id), title its label (stored as name). */
    constructor(name: String, title: String, type: String, categoryId: Int? = null, items: List<SeriesItem>) :
        this(name, title, type, categoryId, null, items)

    fun copy(name: String, title: String, type: String = this.type, items: List<SeriesItem> = this.items) =
        BrowseRow(name, title, type, categoryId, provider, items)
}
