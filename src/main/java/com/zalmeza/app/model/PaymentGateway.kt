/*
 * Describes a payment gateway, whether it is enabled, its label and the payment methods it offers.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class PaymentGateway(
    val code: String,
    val name: String,
    val enabled: Boolean,
    @SerializedName("config_label") val configLabel: String,
    val methods: List<PaymentMethodOption> = emptyList()
)
