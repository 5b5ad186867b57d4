/*
 * Cancel request body whose optional reference defaults to null.
 */
package com.zalmeza.app.model

data class PaymentCancelBody(
    val reference: String? = null
)
