/*
 * Checks the history screen against a reset portal server: seeded payments and complaints are
 * shown, a complaint can be filed and then cancelled, and only a complaint still waiting counts as
 * cancelable.
 */
package com.zalmeza.app

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @Test
    fun showsTransactionsAndComplaints() {
        TestPortal.fresh()
        app {
            signIn()
            tap("Riwayat")
            waitForText("Pembayaran November 2024")
            waitForText("Perangkat")
            waitForText("Internet putus sejak pagi")
            assertFalse(shows("Batal"))
        }
    }

    @Test
    fun filesAndCancelsComplaint() {
        TestPortal.fresh()
        app {
            signIn()
            tap("Riwayat")
            waitForText("Pembayaran November 2024")
            tap("Buat Pengaduan")
            tap("Kirim")
            // The expected toast is the same text the server refuses blank complaint text with.
            waitForToast("Keluhan tidak boleh kosong")
            tap("Buat Pengaduan")
            type("Keluhan", "Lampu LOS merah")
            tap("Kirim")
            waitForText("Lampu LOS merah")
            tap("Batal")
            waitForToast("Pengaduan dibatalkan")
            // After cancelling, the status reads Dibatalkan and no cancel button is left, in line
            // with isComplaintCancelable.
            waitForText("Dibatalkan")
            assertFalse(shows("Batal"))
        }
    }

    @Test
    fun onlyWaitingComplaintsAreCancelable() {
        assertTrue(isComplaintCancelable("Menunggu"))
        listOf("Diproses", "Selesai", "Dibatalkan").forEach { assertFalse(it, isComplaintCancelable(it)) }
    }
}
