/*
 * Join body: a game code and an optional profile id.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class JoinGameRequest(
    val code: String,
    @SerializedName("profile_id") val profileId: Int?
)
