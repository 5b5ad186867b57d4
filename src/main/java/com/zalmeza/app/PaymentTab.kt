/*
 * Handles payment of the unpaid bill. load() fetches billing, then payment methods, then payment
 * status, and stops at the first step that fails. Everything shown is worked out on each
 * recomposition from those three states and the two selected codes. If a payment is active, its
 * item appears with open and cancel actions; otherwise, once methods have loaded, a gateway and
 * channel form appears with the cost breakdown. A successful create puts the new payment straight
 * into status, without a reload.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalmeza.app.model.BillingData
import com.zalmeza.app.model.PaymentCancelBody
import com.zalmeza.app.model.PaymentCreateBody
import com.zalmeza.app.model.PaymentMethodsData
import com.zalmeza.app.model.PaymentStatusData
import java.text.NumberFormat
import kotlinx.coroutines.launch

/**
 * PAYMENT: the summary of what is unpaid, then either the active payment or the form to choose a
 * gateway and a channel, with the breakdown of the unpaid invoices and the pay button.
 */
@Composable
internal fun PaymentTab(session: PortalSession, formatter: NumberFormat) {
    val scope = rememberCoroutineScope()
    val billing = remember { mutableStateOf<BillingData?>(null) }
    val methods = remember { mutableStateOf<PaymentMethodsData?>(null) }
    val status = remember { mutableStateOf<PaymentStatusData?>(null) }
    val selectedGatewayCode = remember { mutableStateOf("") }
    val selectedMethodCode = remember { mutableStateOf("") }

    suspend fun load() {
        // A failed billing call returns early, so the methods and status are not fetched either.
        billing.value = session.call("Gagal memuat tagihan") { billing(it) }?.data ?: return
        methods.value = session.call("Gagal memuat metode pembayaran") { paymentMethods(it) }?.data ?: return
        // The server's default gateway is used only while none is chosen, so a user's choice
        // survives reloads.
        if (selectedGatewayCode.value.isBlank()) selectedGatewayCode.value = methods.value?.defaultMethod.orEmpty()
        status.value = session.call("Gagal memuat status pembayaran") { paymentStatus(it) }?.data
    }
    LaunchedEffect(Unit) { load() }

    val unpaid = billing.value?.unpaidInvoices.orEmpty()
    // The server's summary total is preferred; without it, the invoice totals are added up, e.g.
    // invoices of 110000 and 55500 give 165500.
    val totalNominal = billing.value?.summary?.totalUnpaidAmount ?: unpaid.sumOf { it.total }
    // The payment counts as active only when hasActivePayment is exactly true.
    val active = status.value?.payment?.takeIf { status.value?.hasActivePayment == true }
    val gateways = methods.value?.gateways.orEmpty()
    // If the code matches no gateway, for example a blank default, the channel list is empty and
    // Bayar stays disabled.
    val selectedGateway = gateways.firstOrNull { it.code == selectedGatewayCode.value }
    val gatewayMethods = selectedGateway?.methods.orEmpty()
    // The method code is not reset when the gateway changes; if the new gateway has no method with
    // that code, selectedMethod is null and paying is disabled.
    val selectedMethod = gatewayMethods.firstOrNull { it.code == selectedMethodCode.value }
    // The rate comes from the first unpaid invoice; with no invoices it defaults to 11.0.
    val ppnRate = unpaid.firstOrNull()?.ppnRate ?: 11.0

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            PaymentCardItem(
                customer = session.customer.value,
                totalItems = billing.value?.summary?.totalUnpaidItems ?: unpaid.size,
                formatter = formatter,
                totalNominal = totalNominal,
                onRefreshPayment = { scope.launch { load() } },
            )(this)
        }
        // portalPaymentItem is called directly in the LazyColumn builder, so it adds its own lazy
        // items.
        if (active != null) {
            portalPaymentItem(
                activePayment = active,
                onOpenUrl = { openUrlExternally(session.context, it) },
                onCancelPayment = { reference ->
                    scope.launch {
                        session.call("Gagal membatalkan pembayaran") { paymentCancel(it, PaymentCancelBody(reference)) }
                            ?.let { toast(session.context, it.message) }
                        // Reloads after a cancel whether or not it succeeded, so the form comes
                        // back once the server reports no active payment.
                        load()
                    }
                },
            )
        } else if (methods.value != null) {
            item {
                PortalCard {
                    PaymentCardContent(gateways, selectedGateway, gatewayMethods, selectedGatewayCode, selectedMethodCode)
                    PortalPaymentContentLambda(
                        selectedMethod = selectedMethod,
                        totalNominal = totalNominal,
                        selectedMethodCode = selectedMethodCode,
                        formatter = formatter,
                        totalHarga = unpaid.sumOf { it.harga },
                        ppnLabel = "PPN ${if (ppnRate % 1.0 == 0.0) ppnRate.toInt().toString() else ppnRate.toString()}%",
                        totalPpn = unpaid.sumOf { it.ppn },
                        totalBhpUso = unpaid.sumOf { it.bhpUso },
                    )()
                    PortalPrimaryButton("Bayar", Modifier.fillMaxWidth(), enabled = selectedMethod != null) {
                        scope.launch {
                            session.call("Gagal membuat pembayaran") {
                                paymentCreate(it, PaymentCreateBody(selectedGatewayCode.value, selectedMethodCode.value))
                            }?.data?.payment?.let { status.value = PaymentStatusData(true, it) }
                        }
                    }
                }
            }
        }
    }
}
