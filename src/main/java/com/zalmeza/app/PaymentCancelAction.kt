/*
 * A no-argument callback that passes the active payment's reference to the supplied cancel
 * handler.
 */
package com.zalmeza.app

import com.zalmeza.app.model.PaymentDetail

private class PaymentCancelAction(private val onCancelPayment: (String) -> Unit, private val activePayment: PaymentDetail) : () -> Unit {
    override fun invoke() {
        onCancelPayment(activePayment.reference)
    }
}
