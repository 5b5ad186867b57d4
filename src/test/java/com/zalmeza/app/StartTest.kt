/*
 * Starts the app with no sign-in and no server reset, and expects the login screen to offer both
 * OTP and password login.
 */
package com.zalmeza.app

import com.zalmeza.host.PhoneScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsLoginWithBothModes() = PhoneScreen.show(MainActivity::class.java) {
        waitForText("LOGIN PELANGGAN")
        waitForText("Login OTP")
        waitForText("Login Password")
    }
}
