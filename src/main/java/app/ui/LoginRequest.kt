package app.ui

import com.google.gson.annotations.SerializedName

/** Body of PellanorApi.login, as LoginFlow builds it. */
data class LoginRequest(
    val username: String,
    val password: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_name") val deviceName: String
)
