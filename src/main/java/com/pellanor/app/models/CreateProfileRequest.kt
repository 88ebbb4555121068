/*
 * Body for creating a profile: name, type and avatar strings.
 */
package com.pellanor.app.models

data class CreateProfileRequest(
    val name: String,
    val type: String,
    val avatar: String
)
