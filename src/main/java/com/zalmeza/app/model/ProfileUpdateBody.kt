/*
 * Holds four required strings, and with no @SerializedName Gson uses the property names as keys.
 */
package com.zalmeza.app.model

data class ProfileUpdateBody(
    val nama: String,
    val nowa: String,
    val email: String,
    val alamat: String,
)
