/*
 * Holds one payment's state as read from JSON: where and how to pay, the amount, the status and
 * the expiry. Snake_case JSON keys map through SerializedName.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * The instructions default is an empty list, but Gson may skip Kotlin defaults, so it can still be
 * null when the key is missing.
 */
data class PaymentDetail(
    val reference: String,
    val gateway: String,
    @SerializedName("payment_name") val paymentName: String,
    @SerializedName("pay_code") val payCode: String,
    @SerializedName("checkout_url") val checkoutUrl: String,
    @SerializedName("pay_url") val payUrl: String,
    @SerializedName("qr_url") val qrUrl: String,
    val amount: Double,
    val status: String,
    @SerializedName("expired_at") val expiredAt: String,
    @SerializedName("is_expired") val isExpired: Boolean,
    val instructions: List<PaymentInstruction> = emptyList()
)
