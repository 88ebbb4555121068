package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class Category(
    val id: Int,
    val name: String,
    val slug: String? = null,
    @SerializedName("movies_count") val moviesCount: Int? = null
) {
    /** Java callers' default-arguments form (args, mask, marker); the masked slots hold the null defaults. */
    constructor(id: Int, name: String, slug: String?, moviesCount: Int?, mask: Int, marker: Any?) : this(id, name, slug, moviesCount)
}
