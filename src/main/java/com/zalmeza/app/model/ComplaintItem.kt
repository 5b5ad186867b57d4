/*
 * Holds one complaint record as seven immutable fields.
 */
package com.zalmeza.app.model

data class ComplaintItem(
    val id: Int,
    val tanggal: String,
    val status: String,
    val tipe: String,
    val provider: String,
    val keluhan: String,
    val source: String
)
