/*
 * Pairs a Customer with the updated_at string, which Gson maps to updatedAt.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class ProfileUpdateData(
    val customer: Customer,
    @SerializedName("updated_at") val updatedAt: String,
)
