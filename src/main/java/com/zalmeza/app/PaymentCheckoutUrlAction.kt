/*
 * A no-argument callback that hands the active payment's checkout URL to the supplied URL opener.
 */
package com.zalmeza.app

import com.zalmeza.app.model.PaymentDetail

private class PaymentCheckoutUrlAction(private val onOpenUrl: (String) -> Unit, private val activePayment: PaymentDetail) : () -> Unit {
    override fun invoke() {
        onOpenUrl(activePayment.checkoutUrl)
    }
}
