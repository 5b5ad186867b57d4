/*
 * Gson-mapped payment options: a required default method name plus gateway and manual-account
 * lists, both empty by default.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class PaymentMethodsData(
    @SerializedName("default_method") val defaultMethod: String,
    val gateways: List<PaymentGateway> = emptyList(),
    @SerializedName("manual_accounts") val manualAccounts: List<ManualPaymentAccount> = emptyList(),
)
