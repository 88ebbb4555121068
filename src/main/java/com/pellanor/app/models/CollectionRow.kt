/*
 * A collection entry: an integer id, a name and an optional backdrop URL.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class CollectionRow(
    val id: Int,
    val name: String,
    @SerializedName("backdrop_url") val backdropUrl: String?
)
