/*
 * Signed-in user from a login reply; every field other than id and name is nullable, the profiles
 * list included.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LoginUser(
    val id: Int,
    val name: String,
    val email: String? = null,
    val cedula: String? = null,
    @SerializedName("contract_status") val contractStatus: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    val profiles: List<UserProfile>? = null
)
