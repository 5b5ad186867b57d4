/*
 * Renders a payment breakdown in Compose: price subtotal, tax, BHP USO, an optional admin fee row
 * and a bold grand total. The class is itself a composable lambda. Its constructor captures
 * precomputed amounts, a formatter and the selected payment method, and invoke derives the fees
 * again on each composition. Reading selectedMethodCode.value inside invoke makes the card
 * recompose when that state changes.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalmeza.app.model.PaymentMethodOption
import com.zalmeza.app.ui.theme.AccentOrange
import com.zalmeza.app.ui.theme.PrimaryBlue

import java.text.NumberFormat

/**
 * A null selectedMethod makes every fee zero, so the admin row stays hidden and the total equals
 * totalNominal.
 */
internal class PortalPaymentContentLambda(
    private val selectedMethod: PaymentMethodOption?,
    private val totalNominal: Double,
    private val selectedMethodCode: MutableState<String>,
    private val formatter: NumberFormat,
    private val totalHarga: Double,
    private val ppnLabel: String,
    private val totalPpn: Double,
    private val totalBhpUso: Double
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Biaya admin pelanggan; jika nol, biaya channel hanya ditampilkan sebagai info
        val cust = selectedMethod?.feeCustomerFlat ?: selectedMethod?.feeCustomer ?: 0.0
        val custPct = selectedMethod?.feeCustomerPercent ?: 0.0
        val totalFlat = selectedMethod?.feeTotalFlat ?: 0.0
        val totalPct = selectedMethod?.feeTotalPercent ?: 0.0
        // Each fee is a percentage of totalNominal plus a flat part, clamped at zero. For example,
        // totalNominal 100000 with custPct 1.5 and cust 2500 gives 1500 + 2500 = 4000.
        val adminCust = (totalNominal * (custPct / 100.0) + cust).coerceAtLeast(0.0)
        val adminTotal = (totalNominal * (totalPct / 100.0) + totalFlat).coerceAtLeast(0.0)
        // The customer fee wins whenever it is positive. Otherwise the channel-wide fee is shown,
        // so adminCust 0 with adminTotal 3000 displays 3000.
        val adminInfo = if (adminCust > 0) adminCust else adminTotal
        // The row also stays hidden while no method code is chosen, even if the fees are positive.
        val show = adminInfo > 0 && selectedMethodCode.value.isNotBlank()
        // Only the customer fee is added. The channel fee never reaches the total, so with
        // adminCust 0 the info row leaves TOTAL BAYAR at totalNominal.
        val total = totalNominal + adminCust
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("Rincian Pembayaran", color = PrimaryBlue, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(10.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text("Subtotal Harga:", color = Color.Gray)
                Text(formatter.format(totalHarga), fontWeight = FontWeight.Medium)
            }
            Spacer(Modifier.height(6.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text("$ppnLabel:", color = Color.Gray)
                Text(formatter.format(totalPpn), fontWeight = FontWeight.Medium)
            }
            Spacer(Modifier.height(6.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text("BHP USO:", color = Color.Gray)
                Text(formatter.format(totalBhpUso), fontWeight = FontWeight.Medium)
            }
            if (show) {
                Spacer(Modifier.height(6.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    // The label follows the same adminCust > 0 test as adminInfo, so the text
                    // always matches the amount shown.
                    val label = if (adminCust > 0) "Admin Fee:" else "Admin Fee Channel (Info):"
                    Text(label, color = Color.Gray)
                    Text(formatter.format(adminInfo), fontWeight = FontWeight.Medium)
                }
            }
            Spacer(Modifier.height(10.dp))
            HorizontalDivider(thickness = 1.dp, color = Color(0xFFDDDDDD))
            Spacer(Modifier.height(10.dp))
            // TOTAL BAYAR shows total, which is built from totalNominal, not from the three rows
            // above it.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text("TOTAL BAYAR", color = PrimaryBlue, fontWeight = FontWeight.Bold)
                Text(formatter.format(total), color = AccentOrange, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            }
        }
    }
}
