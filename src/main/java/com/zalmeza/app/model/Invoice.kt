/*
 * Holds one invoice as parsed by Gson, with snake_case JSON keys mapped to camelCase properties
 * through SerializedName.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * Amounts are stored as received; nothing here derives ppn or total from harga and ppnRate.
 */
data class Invoice(
    val id: String,
    val periode: String,
    val status: String,
    @SerializedName("tanggal_invoice") val tanggalInvoice: String,
    @SerializedName("jatuh_tempo") val jatuhTempo: String,
    val keterangan: String,
    val harga: Double,
    @SerializedName("ppn_rate") val ppnRate: Double = 11.0,
    val ppn: Double,
    @SerializedName("bhp_uso") val bhpUso: Double = 0.0,
    val total: Double
)
