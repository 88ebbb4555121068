package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

// ═══════════════════════════════════════════════════════════════════════════════
// AUTH MODELS
// ═══════════════════════════════════════════════════════════════════════════════

data class LoginRequest(
    val cedula: String,
    val pin: String,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("device_model") val deviceModel: String? = null
)
