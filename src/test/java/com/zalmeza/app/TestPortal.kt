package com.zalmeza.app

import com.zalmeza.host.PhoneScreen
import com.zalmeza.server.PortalServer
import java.net.URI
import org.robolectric.shadows.ShadowToast

/** The portal server stand-in that the app under test is pointed at; one per test sandbox. */
object TestPortal {
    private var server = PortalServer(0).start().also { System.setProperty("zalmeza.api.url", it.baseUrl) }

    /** A server with the seed's state again, at the same address. */
    fun fresh(): PortalServer {
        val port = URI(server.baseUrl).port
        runCatching { server.stop() }
        server = PortalServer(port).start()
        return server
    }
}

/** Starts the app on a new screen. */
fun app(block: PhoneScreen.() -> Unit) = PhoneScreen.show(MainActivity::class.java, block)

/** Signs in with customer ID and password and waits for the dashboard. */
fun PhoneScreen.signIn(id: String = "C001", password: String = "6281234567890") {
    tap("Login Password")
    type("ID pelanggan Anda", id)
    type("Nomor WhatsApp terdaftar", password)
    tap("Login")
    waitForText("Keluar")
}

/** Waits until the latest toast says message. */
fun PhoneScreen.waitForToast(message: String) =
    waitUntil("toast $message", 10_000) { ShadowToast.getTextOfLatestToast() == message }
