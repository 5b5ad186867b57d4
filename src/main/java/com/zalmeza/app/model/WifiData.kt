/*
 * Gson maps snake_case keys such as acs_token to camelCase properties, and only connectionStatus
 * is nullable, defaulting to null when omitted.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class WifiData(
    val customer: Customer,
    @SerializedName("acs_token") val acsToken: String,
    @SerializedName("device_count") val deviceCount: Int,
    val devices: List<WifiDevice>,
    @SerializedName("connection_status") val connectionStatus: WifiConnectionStatus? = null,
    @SerializedName("saved_setting") val savedSetting: WifiSavedSetting,
)
