/*
 * Holds one history entry: string fields plus harga as a Double, with SerializedName binding
 * tanggal_bayar to tanggalBayar.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * The last five fields default to empty, so callers may omit them.
 */
data class HistoryItem(
    val idpel: String,
    val nama: String,
    val tanggal: String,
    val status: String,
    val keterangan: String,
    val pengunaan: String,
    val harga: Double,
    val metode: String,
    val bukti: String,
    val paket: String = "",
    val cek: String = "",
    val pemilik: String = "",
    @SerializedName("tanggal_bayar") val tanggalBayar: String = "",
    val details: Map<String, String> = emptyMap()
)
