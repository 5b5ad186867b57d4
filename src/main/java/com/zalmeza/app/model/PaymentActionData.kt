/*
 * Payment action result where every field is nullable and defaults to null; the cancellation
 * fields use snake_case keys.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class PaymentActionData(
    val payment: PaymentDetail? = null,
    @SerializedName("cancelled_reference") val cancelledReference: String? = null,
    @SerializedName("cancelled_count") val cancelledCount: Int? = null
)
