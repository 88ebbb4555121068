/*
 * Answer to a favorite check: isFavorite, read from the JSON key is_favorite.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class FavoriteCheckResponse(
    @SerializedName("is_favorite") val isFavorite: Boolean
)
