/*
 * Lays out the body of a customer's portal card inside a caller's Column: name, customer id and
 * package, then a row that pairs the current bill's period, status and remaining active days with
 * the package price. The caller passes in the status label, its colour, the remaining-days text
 * and the currency formatter already worked out, so this code only places them. A null invoice
 * shows "-" as the period and formats 0.0 as the price.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalmeza.app.model.Customer
import com.zalmeza.app.model.Invoice
import com.zalmeza.app.ui.theme.AccentOrange
import com.zalmeza.app.ui.theme.PrimaryBlue

import java.text.NumberFormat

/**
 * As a ColumnScope extension it adds its children straight into the caller's Column instead of
 * wrapping them in a layout of its own.
 */
@Composable
internal fun ColumnScope.PortalCardContent(
    customer: Customer,
    invoice: Invoice?,
    billStatusLabel: String,
    billStatusColor: Color,
    sisaHariText: String,
    formatter: NumberFormat
) {
    Text(customer.nama, color = PrimaryBlue, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    Text(customer.idpel, color = Color.Gray)
    Spacer(Modifier.height(12.dp))
    Text(customer.paket, color = AccentOrange, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(10.dp))
    Row(
        Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives this column all the width the price column leaves, so long period or
        // status text wraps instead of pushing the price off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("Tagihan ${invoice?.periode ?: "-"}")
            Spacer(Modifier.height(4.dp))
            Text(billStatusLabel, color = billStatusColor, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Text("Sisa hari aktif: $sisaHariText", color = Color.Gray, style = MaterialTheme.typography.bodySmall)
        }
        // Having no weight, this column is measured at its content width first and stays at the
        // right edge.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
            Text("Harga Paket")
            Text(formatter.format(invoice?.harga ?: 0.0), color = PrimaryBlue, fontWeight = FontWeight.Bold)
            Text("Belum termasuk PPN", color = Color.Gray, style = MaterialTheme.typography.bodySmall)
        }
    }
}
