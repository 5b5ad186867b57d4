/*
 * Loads billing once and draws nothing until the data arrives. If the call fails, the tab stays
 * empty. A missing home status falls back to a default HomeBillingStatus, so the checks below
 * never meet null.
 */
package com.zalmeza.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalmeza.app.model.BillingData
import com.zalmeza.app.model.HomeBillingStatus
import com.zalmeza.app.ui.theme.PrimaryBlue
import java.text.NumberFormat

/**
 * HOME: the customer's bill from billing.php. The bill shows while home_status.tampiltagihan is
 * SHOW, with its status label and colour and the days left ("-" when unknown); otherwise only the
 * customer. The billing note shows when it is not blank.
 */
@Composable
internal fun HomeTab(session: PortalSession, formatter: NumberFormat) {
    val billing = remember { mutableStateOf<BillingData?>(null) }
    LaunchedEffect(Unit) {
        // session.call can give null; billing then stays null and nothing is drawn below.
        billing.value = session.call("Gagal memuat tagihan") { billing(it) }?.data
    }
    // Returning early from a composable means it emits no UI for this pass.
    val data = billing.value ?: return
    val status = data.homeStatus ?: HomeBillingStatus()
    Column(Modifier.verticalScroll(rememberScrollState())) {
        PortalCard {
            // The match is exact and case-sensitive, so any value other than "SHOW" (including
            // "show") draws only the customer details.
            if (status.tampiltagihan == "SHOW") {
                PortalCardContent(
                    customer = data.customer,
                    invoice = data.invoice,
                    billStatusLabel = status.displayStatus,
                    billStatusColor = statusColorFor(status.displayStatus),
                    sisaHariText = status.sisaHariAktif?.toString() ?: "-",
                    formatter = formatter,
                )
            } else {
                Text(data.customer.nama, color = PrimaryBlue, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(data.customer.idpel, color = Color.Gray)
                Text(data.customer.paket, fontWeight = FontWeight.Bold)
            }
            if (status.infoTagihan.isNotBlank()) {
                Spacer(Modifier.height(10.dp))
                Text(status.infoTagihan, color = Color.DarkGray)
            }
        }
    }
}
