/*
 * A version record from JSON: its code and name, an apkUrl for the download, and a forceUpdate
 * flag.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("version_name") val versionName: String,
    @SerializedName("apk_url") val apkUrl: String,
    @SerializedName("force_update") val forceUpdate: Boolean
)
