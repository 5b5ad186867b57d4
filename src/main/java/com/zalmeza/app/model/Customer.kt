/*
 * Holds one customer record as immutable string fields for JSON binding.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds the JSON key tipe_bayar to tipeBayar.
 */
data class Customer(
    val idpel: String,
    val nama: String,
    val nowa: String,
    val email: String,
    val alamat: String,
    val paket: String,
    @SerializedName("tipe_bayar") val tipeBayar: String,
    val tempo: String,
    val pemilik: String,
    val area: String,
    val odp: String,
    val status: String
)
