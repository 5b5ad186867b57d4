/*
 * Billing summary shown on the home screen; every field has a default, and sisaHariAktif stays
 * null when no value is given.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class HomeBillingStatus(
    val tampiltagihan: String = "SHOW",
    @SerializedName("display_status") val displayStatus: String = "Belum bayar",
    @SerializedName("info_tagihan") val infoTagihan: String = "",
    @SerializedName("sisa_hari_aktif") val sisaHariAktif: Int? = null
)
