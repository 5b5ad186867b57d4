/*
 * Login response that pairs a token and its expiry string with the customer record.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class LoginData(
    val token: String,
    @SerializedName("token_expires_at") val tokenExpiresAt: String,
    val customer: Customer
)
