/*
 * Gson model of a manual payment account with three required strings; atasNama maps to
 * "atas_nama".
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class ManualPaymentAccount(
    val metode: String,
    val rekening: String,
    @SerializedName("atas_nama") val atasNama: String
)
