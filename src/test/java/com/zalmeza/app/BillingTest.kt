/*
 * Robolectric tests that drive the app's billing and payment screens by their visible texts,
 * against the local PortalServer reset to its seed data. Each test calls TestPortal.fresh() first,
 * because a payment settled in one test would otherwise leave the invoices paid for the next one.
 * app then starts MainActivity, and signIn logs in as C001 unless given another customer.
 */
package com.zalmeza.app

import android.content.Intent
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @Test
    fun homeShowsBillOrHidesItWhenPaid() {
        TestPortal.fresh()
        app {
            signIn()
            waitForText("Tagihan Januari 2025")
            listOf("C001", "Home 20 Mbps", "Belum Bayar", "Rp150.000", "Ada 2 tagihan yang belum dibayar").forEach { assertTrue(it, shows(it)) }
            tap("Keluar")
            start(MainActivity::class.java)
            signIn("C002", "6289876543210")
            waitForText("Terima kasih, tagihan Anda sudah lunas")
            assertFalse(shows("Harga Paket"))
        }
    }

    @Test
    fun summaryRefreshesAfterPaymentSettles() {
        val server = TestPortal.fresh()
        app {
            signIn()
            tap("Pembayaran")
            waitForText("Rp338.000")
            tap("BRI Virtual Account")
            tap("Bayar")
            waitForText("Lihat Checkout")
            tap("Lihat Checkout")
            // Robolectric records the VIEW intent that "Lihat Checkout" fired instead of opening a
            // browser.
            val checkout = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, checkout.action)
            assertTrue(checkout.dataString!!.startsWith(server.baseUrl + "checkout/"))
            // Fetching the checkout URL settles the payment on the server, marking every unpaid
            // invoice paid before the app refreshes.
            URL(checkout.dataString).readText()
            tap("Refresh Pembayaran")
            waitForText("Pilih Metode Pembayaran")
            // With all invoices paid, the unpaid total is Rp0.
            assertTrue(shows("Rp0"))
        }
    }

    @Test
    fun channelFeeIsChargedAndPaymentCanBeCancelled() {
        TestPortal.fresh()
        app {
            signIn()
            tap("Pembayaran")
            waitForText("QRIS")
            // texts() appends " (nonaktif)" to disabled nodes, so Bayar stays disabled until a
            // channel is picked.
            assertTrue(texts().contains("Bayar (nonaktif)"))
            tap("QRIS")
            // 0.7% of Rp338.000 plus Rp750
            waitForText("Rp3.116")
            // 338.000 + 3.116 = 341.116, the total including the fee.
            assertTrue(shows("Rp341.116"))
            tap("Bayar")
            waitForText("Scan QR Code untuk Pembayaran")
            assertTrue(shows("Rp341.116"))
            tap("Batalkan")
            waitForToast("Pembayaran dibatalkan")
            waitForText("Pilih Metode Pembayaran")
        }
    }
}
