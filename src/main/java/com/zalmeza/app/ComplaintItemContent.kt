/*
 * Renders the complaint at a given lazy-list index as a PortalTimelineCard, substituting fallback
 * text for a blank type, provider and source. A cancel action appears only when
 * isComplaintCancelable accepts the item's status, and clicking it passes that item to
 * onCancelComplaint.
 */
package com.zalmeza.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zalmeza.app.model.ComplaintItem

internal class ComplaintItemContent(
    private val items: List<ComplaintItem>,
    private val onCancelComplaint: (ComplaintItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        PortalTimelineCard(
            label = "LAPORAN",
            labelBg = Color(0xFFD1ECF1),
            labelColor = Color(0xFF0C5460),
            title = item.status,
            badgeColor = statusColorFor(item.status),
            dateText = item.tanggal,
            categoryText = item.tipe.ifBlank { "Pengaduan" },
            description = item.keluhan,
            meta = listOf(
                "Tipe" to item.tipe,
                "Provider" to item.provider.ifBlank { "-" },
                "Sumber" to item.source.ifBlank { "-" },
            ),
            actionText = if (isComplaintCancelable(item.status)) "Batal" else null,
            onActionClick = if (isComplaintCancelable(item.status)) {
                { onCancelComplaint(item) }
            } else {
                null
            },
            collapsible = true,
        )
    }
}
