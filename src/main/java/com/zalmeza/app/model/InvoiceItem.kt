/*
 * Gson-mapped invoice entry that adds nomorInvoice and paket to the invoice amounts, with
 * snake_case keys renamed by SerializedName.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * ppnRate falls back to 11.0 and bhpUso to 0.0 only when the constructor is called without them.
 */
data class InvoiceItem(
    val id: String,
    @SerializedName("nomor_invoice") val nomorInvoice: String,
    val paket: String,
    val periode: String,
    val status: String,
    @SerializedName("tanggal_invoice") val tanggalInvoice: String,
    val harga: Double,
    @SerializedName("ppn_rate") val ppnRate: Double = 11.0,
    val ppn: Double,
    @SerializedName("bhp_uso") val bhpUso: Double = 0.0,
    val total: Double,
    val keterangan: String
)
