/*
 * Covers sign-in against a reset portal server: code login by WhatsApp number, password login, and
 * a stored token reopening the dashboard until the server forgets it. It also covers logout on
 * both sides and the maintenance screen shown while the API cannot be reached.
 */
package com.zalmeza.app

import com.zalmeza.app.api.ApiClient
import com.zalmeza.app.api.TokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun codeLoginOpensDashboardAndWrongCodeStays() {
        val server = TestPortal.fresh()
        app {
            type("Contoh: 6281234567890", "0899")
            tap("Permintaan OTP")
            waitForToast("Nomor WhatsApp tidak terdaftar")
            // type also matches a field by its current text, so "0899" names the same field.
            // 081234567890 normalizes to 6281234567890, the key the server stores the code under.
            type("0899", "081234567890")
            tap("Permintaan OTP")
            waitForText("Kode OTP")
            val code = server.codes.getValue("6281234567890").first
            type("Kode OTP", if (code == "111111") "222222" else "111111")
            tap("Verifikasi")
            waitForToast("Kode OTP salah atau kedaluwarsa")
            assertTrue(shows("Verifikasi"))
            type("Kode OTP", code)
            tap("Verifikasi")
            waitForText("Keluar")
            assertTrue(shows("Budi Santoso"))
        }
    }

    @Test
    fun passwordLoginAndWrongPassword() {
        TestPortal.fresh()
        app {
            tap("Login Password")
            type("ID pelanggan Anda", "C001")
            // The password field takes the customer's registered WhatsApp number, which the server
            // compares against; "salah" is refused.
            type("Nomor WhatsApp terdaftar", "salah")
            tap("Login")
            waitForToast("ID pelanggan atau password salah")
            // A refusal must stay a toast and not be taken for an outage.
            assertFalse(shows("Aplikasi Dalam Pemeliharaan"))
            // The ID field now gets a phone number, because the server also accepts a customer
            // whose normalized number equals the ID given.
            type("C001", "6289876543210")
            type("salah", "6289876543210")
            tap("Login")
            waitForText("Siti Aminah")
        }
    }

    @Test
    fun storedTokenOpensDashboardUntilRefused() {
        TestPortal.fresh()
        app {
            signIn()
            start(MainActivity::class.java)
            waitForText("Keluar")
            // A new server instance holds no tokens, so the stored token now gets a 401. The app
            // is then expected to drop it and show the login screen.
            TestPortal.fresh()
            start(MainActivity::class.java)
            waitUntil("token cleared", 10_000) { TokenStore(activity).getToken() == null }
            assertTrue(shows("LOGIN PELANGGAN"))
        }
    }

    @Test
    fun logoutClearsTokenHereAndOnServer() {
        TestPortal.fresh()
        app {
            signIn()
            val token = TokenStore(activity).getToken()!!
            tap("Keluar")
            waitForText("LOGIN PELANGGAN")
            assertNull(TokenStore(activity).getToken())
            // Polled, because the logout request may still be in flight when the login screen
            // appears.
            waitUntil("server refuses the old token", 10_000) {
                val refused = runCatching { runBlocking { ApiClient.service.me("Bearer $token") } }.exceptionOrNull()
                (refused as? HttpException)?.code() == 401
            }
        }
    }

    @Test
    fun unreachableApiShowsOutageUntilCleared() {
        // The server is stopped at once, so the API port refuses connections.
        TestPortal.fresh().stop()
        app {
            tap("Login Password")
            type("ID pelanggan Anda", "C001")
            type("Nomor WhatsApp terdaftar", "6281234567890")
            tap("Login")
            waitForText("Aplikasi Dalam Pemeliharaan")
            assertEquals(false, shows("Keluar"))
            TestPortal.fresh()
            // With the server back at the same address, this tap is expected to leave the
            // maintenance screen at once.
            tap("Mohon menunggu")
            assertFalse(shows("Aplikasi Dalam Pemeliharaan"))
        }
    }
}
