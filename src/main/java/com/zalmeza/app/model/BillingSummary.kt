/*
 * Holds the count and total amount of unpaid items, read from snake_case JSON keys.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class BillingSummary(
    @SerializedName("total_unpaid_items") val totalUnpaidItems: Int,
    @SerializedName("total_unpaid_amount") val totalUnpaidAmount: Double
)
