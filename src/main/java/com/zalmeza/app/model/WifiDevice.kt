/*
 * Gson fills this device from JSON, mapping snake_case keys through @SerializedName; redaman and
 * tx use their own field names as keys.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class WifiDevice(
    @SerializedName("server_id") val serverId: Int,
    @SerializedName("serial_raw") val serialRaw: String,
    @SerializedName("last_inform") val lastInform: String,
    val redaman: String,
    val tx: String,
    @SerializedName("ssid_items") val ssidItems: List<WifiSsidItem>
)
