/*
 * Login reply read from JSON: the access token with its type and expires_in lifetime, plus the
 * LoginUser.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("expires_in") val expiresIn: Int,
    val user: LoginUser
)
