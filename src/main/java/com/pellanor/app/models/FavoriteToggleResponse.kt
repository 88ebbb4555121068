/*
 * Toggle result holding isFavorite, read from the JSON key is_favorite.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class FavoriteToggleResponse(
    @SerializedName("is_favorite") val isFavorite: Boolean
)
