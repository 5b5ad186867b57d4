/*
 * Describes one payment method a gateway offers, with optional fee limits and flat or percent fee
 * settings, read from snake_case JSON keys.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * Every field after name is nullable, so an absent key stays null rather than zero, and callers
 * must tell an unset fee from a zero fee.
 */
data class PaymentMethodOption(
    val code: String,
    val name: String,
    val group: String? = null,
    val active: Boolean? = null,
    @SerializedName("fee_customer") val feeCustomer: Double? = null,
    @SerializedName("fee_customer_flat") val feeCustomerFlat: Double? = null,
    @SerializedName("fee_customer_percent") val feeCustomerPercent: Double? = null,
    @SerializedName("fee_total_flat") val feeTotalFlat: Double? = null,
    @SerializedName("fee_total_percent") val feeTotalPercent: Double? = null,
    @SerializedName("minimum_fee") val minimumFee: Double? = null,
    @SerializedName("maximum_fee") val maximumFee: Double? = null
)
