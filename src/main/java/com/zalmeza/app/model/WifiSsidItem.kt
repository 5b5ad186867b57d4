package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * ssidPath is the value the server supplies as path, the paramPath expected in WifiSaveBody; the
 * password and enable paths and the enable value go with it.
 */
data class WifiSsidItem(
    val index: Int,
    val name: String,
    @SerializedName("path") val ssidPath: String,
    @SerializedName("pass_path") val passPath: String = "",
    @SerializedName("enable_path") val enablePath: String = "",
    @SerializedName("enable_value") val enableValue: Int? = null
)
