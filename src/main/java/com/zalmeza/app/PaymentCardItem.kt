/*
 * Draws the payment summary card shown as one lazy-list item: customer ID, name and package, the
 * unpaid item count and the formatted total, followed by a refresh button. All values are fixed
 * constructor arguments, so new numbers appear only when the caller builds a new instance. The
 * button just forwards to the supplied callback.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalmeza.app.model.Customer
import java.text.NumberFormat

internal class PaymentCardItem(
    private val customer: Customer?,
    private val totalItems: Int,
    private val formatter: NumberFormat,
    private val totalNominal: Double,
    private val onRefreshPayment: () -> Unit,
) {
    // Content of the payment summary item inside the lazy list.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The white container overrides the theme's default card color.
        Card(
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The padding applies inside the full-width column, so the text is inset 14dp from the
            // card edge.
            Column(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
                Text(
                    text = "Menu Bayar",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = "Tampilan dan alur pembayaran dibuat mengikuti portal web.")
                Spacer(modifier = Modifier.height(10.dp))
                // A null customer shows "-" in each of the three customer rows instead of failing.
                PortalInfoRow("ID Pelanggan", customer?.idpel ?: "-")
                PortalInfoRow("Nama", customer?.nama ?: "-")
                PortalInfoRow("Paket", customer?.paket ?: "-")
                PortalInfoRow("Total item belum bayar", totalItems.toString())
                // The caller's NumberFormat sets the locale and currency symbols; this card does
                // no rounding of its own.
                PortalInfoRow("Total nominal", formatter.format(totalNominal))
                Spacer(modifier = Modifier.height(8.dp))
                TextButton(
                    onClick = onRefreshPayment,
                ) {
                    Text(text = "Refresh Pembayaran")
                }
            }
        }
    }
}
