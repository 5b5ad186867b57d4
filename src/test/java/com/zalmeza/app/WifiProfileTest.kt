/*
 * Checks editing a WiFi name and the profile against a reset portal server. A too-short WiFi
 * password must keep Save disabled, and a refused profile update must leave the earlier saved name
 * in place.
 */
package com.zalmeza.app

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WifiProfileTest {
    @Test
    fun editsSsidWithValidPassword() {
        TestPortal.fresh()
        app {
            signIn()
            tap("WiFi Saya")
            waitForText("BUDI-GUEST")
            tap("Edit")
            type("Nama WiFi", "RUMAH-BUDI")
            // Five characters keep Save disabled. "rahasia12", typed into the field found by its
            // current text, has nine, above the eight the server demands.
            type("Password WiFi", "12345")
            assertTrue(texts().contains("Simpan (nonaktif)"))
            type("12345", "rahasia12")
            assertFalse(texts().contains("Simpan (nonaktif)"))
            tap("Simpan")
            waitForToast("Pengaturan WiFi disimpan")
            waitForText("RUMAH-BUDI")
            assertFalse(shows("BUDI-HOME"))
        }
    }

    @Test
    fun profileUpdateReplacesCustomerAndRefusalKeepsIt() {
        TestPortal.fresh()
        app {
            signIn()
            tap("Profil")
            waitForText("budi@example.com")
            type("Nama Lengkap", "Budi S.")
            tap("Simpan Profil")
            waitForToast("Profil berhasil diperbarui")
            // The dashboard's first text node is expected to be the customer's name.
            waitUntil("new name on the dashboard", 10_000) { texts().first() == "Budi S." }
            type("Budi S.", "")
            tap("Simpan Profil")
            waitForToast("Nama dan nomor WhatsApp wajib diisi")
            assertTrue(shows("Budi S."))
        }
    }
}
