/*
 * Carries an SSID and Wi-Fi password for saving, written by Gson under the snake_case keys named
 * in @SerializedName.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * The device and parameter-path fields default to null, so a caller may build this from ssid and
 * wifiPassword alone.
 */
data class WifiSaveBody(
    val ssid: String,
    @SerializedName("wifi_password") val wifiPassword: String,
    @SerializedName("server_id") val serverId: Int? = null,
    @SerializedName("serial_raw") val serialRaw: String? = null,
    @SerializedName("param_path") val paramPath: String? = null,
    @SerializedName("password_param_path") val passwordParamPath: String? = null,
    @SerializedName("enable_param_path") val enableParamPath: String? = null,
    @SerializedName("enable_value") val enableValue: String? = null
)
