/*
 * Payment creation body with a required gateway and an optional methodCode, sent as "method_code".
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class PaymentCreateBody(
    val gateway: String,
    @SerializedName("method_code") val methodCode: String? = null
)
