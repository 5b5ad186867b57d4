package com.zalmeza.app

import androidx.compose.ui.graphics.Color
import com.zalmeza.app.ui.theme.DangerRed
import com.zalmeza.app.ui.theme.PrimaryBlue
import com.zalmeza.app.ui.theme.SuccessGreen
import com.zalmeza.app.ui.theme.WarningAmber

/**
 * Badge colour of a bill, payment or complaint status: green for settled or finished, amber for
 * waiting or in progress, red for cancelled, failed, expired or isolated, blue otherwise. "Belum"
 * is tested first, so "Belum lunas" is amber, not green.
 */
internal fun statusColorFor(status: String): Color {
    val s = status.lowercase()
    return when {
        listOf("belum", "menunggu", "pending", "proses", "unpaid").any { it in s } -> WarningAmber
        listOf("batal", "gagal", "expired", "kadaluarsa", "isolir", "tolak").any { it in s } -> DangerRed
        listOf("lunas", "paid", "sukses", "success", "selesai", "aktif").any { it in s } -> SuccessGreen
        else -> PrimaryBlue
    }
}
