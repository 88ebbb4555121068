/*
 * One option: a list of card strings, plus an optional consecutiveAvailable list.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class CollectionOption(
    val cards: List<String>,
    @SerializedName("consecutive_available") val consecutiveAvailable: List<String>?
)
