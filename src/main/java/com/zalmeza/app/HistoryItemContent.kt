/*
 * Renders the transaction at a given lazy-list index as a PortalTimelineCard. The meta rows come
 * from the item's own key/value details when there are any. Otherwise a fixed set of fields is
 * shown, with the price formatted by the injected NumberFormat and a blank payment method shown as
 * a dash.
 */
package com.zalmeza.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zalmeza.app.model.HistoryItem
import java.text.NumberFormat

internal class HistoryItemContent(
    private val items: List<HistoryItem>,
    private val formatter: NumberFormat,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // A details list with even one entry replaces all nine fallback rows, including the
        // formatted price.
        val details = if (item.details.isNotEmpty()) {
            item.details.map { it.key to it.value }
        } else {
            listOf(
                "Nama" to item.nama,
                "Paket" to item.paket,
                "Metode" to item.metode.ifBlank { "-" },
                "IDPEL" to item.idpel,
                "Nominal" to formatter.format(item.harga),
                "Bukti" to item.bukti,
                "CEK" to item.cek,
                "Pemilik" to item.pemilik,
                "Tanggal Bayar" to item.tanggalBayar,
            )
        }
        PortalTimelineCard(
            label = "TRANSAKSI",
            labelBg = Color(0xFFFFF3CD),
            labelColor = Color(0xFF856404),
            title = item.status,
            badgeColor = statusColorFor(item.status),
            dateText = item.tanggal,
            categoryText = item.pengunaan.ifBlank { "Riwayat Transaksi" },
            description = item.keterangan,
            meta = details,
        )
    }
}
