/*
 * Builds the payment-detail card for a lazy list and the status chip it uses. portalPaymentItem
 * adds one list item that reads every field from a PaymentDetail and shows "-" for blank text
 * fields. The amount is grouped Indonesian-style. The status chip picks its colours and label from
 * the expired flag first and then the status string. Buttons do no work themselves; each passes a
 * URL or the reference to the caller's callbacks, and the pay button and QR image appear only when
 * their URLs are non-blank.
 */
package com.zalmeza.app

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.zalmeza.app.model.PaymentDetail
import com.zalmeza.app.ui.theme.PrimaryBlue

import java.text.NumberFormat
import java.util.Locale

/**
 * Adds a single item to the receiver LazyListScope, so it must be called inside a lazy list's
 * content builder.
 */
internal fun LazyListScope.portalPaymentItem(
    activePayment: PaymentDetail,
    onOpenUrl: (String) -> Unit,
    onCancelPayment: (String) -> Unit,
) {
    item {
        PortalCard {
            Text("Detail Pembayaran", color = PrimaryBlue, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(10.dp))
            PortalInfoRow("Metode", activePayment.paymentName)
            PortalInfoRow("Referensi", activePayment.reference.ifBlank { "-" })
            // The id-ID locale uses a period as the grouping separator. Calling toLong() drops any
            // fraction, so an amount of 150000 is shown as "Rp150.000".
            val currency = NumberFormat.getNumberInstance(Locale("id", "ID")).apply { isGroupingUsed = true }
            PortalInfoRow("Nominal", "Rp${currency.format(activePayment.amount.toLong())}")
            PortalInfoRow("Kode Bayar", activePayment.payCode.ifBlank { "-" })
            PortalInfoRow("Berlaku Hingga", activePayment.expiredAt.ifBlank { "-" })
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Status:", color = Color.Gray, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.width(8.dp))
                // The expired flag is passed separately from the status string because it
                // overrides the status.
                StatusChip(activePayment.status, activePayment.isExpired)
            }
            Spacer(Modifier.height(4.dp))
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Checkout stays disabled while checkoutUrl is blank, so onOpenUrl never receives
                // an empty checkout URL from this button.
                PortalPrimaryButton("Lihat Checkout", Modifier.weight(1f), enabled = activePayment.checkoutUrl.isNotBlank()) {
                    onOpenUrl(activePayment.checkoutUrl)
                }
                // Cancel is always enabled and passes the raw reference, which may be blank even
                // though the row above shows "-".
                PortalDangerButton("Batalkan", Modifier.weight(1f)) {
                    onCancelPayment(activePayment.reference)
                }
            }
            if (activePayment.payUrl.isNotBlank()) {
                Spacer(Modifier.height(8.dp))
                // The match is case-insensitive, so a paymentName such as "DANA QRIS" gives the
                // "VIA DANA" label.
                PortalPrimaryButton(
                    if (activePayment.paymentName.lowercase().contains("dana")) "Lanjut Bayar VIA DANA" else "Lanjut Bayar",
                    Modifier.fillMaxWidth(),
                ) { onOpenUrl(activePayment.payUrl) }
            }
            // The QR code is loaded asynchronously from qrUrl and scaled to fit a 220dp square.
            if (activePayment.qrUrl.isNotBlank()) {
                Spacer(Modifier.height(14.dp))
                Text("Scan QR Code untuk Pembayaran", modifier = Modifier.align(Alignment.CenterHorizontally), fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                AsyncImage(
                    model = activePayment.qrUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(220.dp)
                        .align(Alignment.CenterHorizontally)
                        .clip(RoundedCornerShape(12.dp))
                        .border(1.dp, Color(0xFFDDDDDD), RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

@Composable
internal fun StatusChip(status: String, expired: Boolean) {
    // The branches are checked in order, so expired = true shows KADALUARSA even when the status
    // is "paid". Status text is compared ignoring case, and any unrecognised or empty status falls
    // through to MENUNGGU PEMBAYARAN.
    val (bg, fg, label) = when {
        expired -> Triple(Color(0xFFB71C1C), Color.White, "KADALUARSA")
        status.equals("expired", ignoreCase = true) -> Triple(Color(0xFFB71C1C), Color.White, "KADALUARSA")
        status.equals("paid", ignoreCase = true) || status.equals("settlement", ignoreCase = true) ->
            Triple(Color(0xFFE9F8EF), Color(0xFF10B981), "SUDAH DIBAYAR")
        else -> Triple(Color(0xFFFFF4E5), Color(0xFFF59E0B), "MENUNGGU PEMBAYARAN")
    }
    // A 50 percent corner radius (the largest allowed) is half the height, which gives a pill shape
    // at any label width.
    Surface(color = bg, shape = RoundedCornerShape(50)) {
        Text(label, color = fg, modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
    }
}
