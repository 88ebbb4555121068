package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

/** Without a profile id (left out of the body) the server checks the parental-control PIN; with one, that profile's PIN. */
data class VerifyPinRequest(
    val pin: String,
    @SerializedName("profile_id") val profileId: Int? = null
)
