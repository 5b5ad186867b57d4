package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * Invoice and homeStatus may be null; unpaidInvoices defaults to an empty list when absent.
 */
data class BillingData(
    val customer: Customer,
    val invoice: Invoice?,
    @SerializedName("unpaid_invoices") val unpaidInvoices: List<InvoiceItem> = emptyList(),
    @SerializedName("home_status") val homeStatus: HomeBillingStatus? = null,
    val summary: BillingSummary? = null
)
