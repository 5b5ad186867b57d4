/*
 * Holds a saved SSID and password with its updated_at time, read through Gson.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class WifiSavedSetting(
    val ssid: String,
    @SerializedName("wifi_password") val wifiPassword: String,
    @SerializedName("updated_at") val updatedAt: String
)
