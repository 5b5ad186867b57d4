/*
 * Gson-mapped payment status, where payment may be null and cancelNote defaults to null when
 * cancel_note is absent.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class PaymentStatusData(
    @SerializedName("has_active_payment") val hasActivePayment: Boolean,
    val payment: PaymentDetail?,
    @SerializedName("cancel_note") val cancelNote: String? = null,
)
