/*
 * Body with one integer, savedAt, sent under the JSON key saved_at.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class MatchProgressBody(
    @SerializedName("saved_at") val savedAt: Int
)
