/*
 * A titled group of ordered steps, listed under a payment's instructions.
 */
package com.zalmeza.app.model

data class PaymentInstruction(
    val title: String,
    val steps: List<String> = emptyList()
)
