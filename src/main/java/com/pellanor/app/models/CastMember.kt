/*
 * One cast entry: a required name, with an optional character and profileUrl.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class CastMember(
    val name: String,
    val character: String?,
    @SerializedName("profile_url") val profileUrl: String?
)
