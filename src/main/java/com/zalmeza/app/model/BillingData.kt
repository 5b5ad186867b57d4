package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * Invoice, unpaidInvoices and homeStatus may be null: Gson skips the constructor defaults, so an
 * absent unpaid_invoices reads as null; callers read it with orEmpty().
 */
data class BillingData(
    val customer: Customer,
    val invoice: Invoice?,
    @SerializedName("unpaid_invoices") val unpaidInvoices: List<InvoiceItem>? = null,
    @SerializedName("home_status") val homeStatus: HomeBillingStatus? = null,
    val summary: BillingSummary? = null
)
