/*
 * A profile: id, name, an optional avatar and emoji, and a hasPin flag.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class UserProfile(
    val id: Int,
    val name: String,
    val avatar: String?,
    val emoji: String?,
    @SerializedName("has_pin") val hasPin: Boolean
)
