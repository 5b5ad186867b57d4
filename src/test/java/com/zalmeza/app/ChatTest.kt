/*
 * Drives the chat screen against a reset portal server: reading and sending text, sending a picked
 * file with a caption, and opening and downloading an attachment. It also checks that a
 * notification comes only for a reply that arrives after the chat has loaded. payloadKinds checks
 * the message parser on its own, without starting the app.
 */
package com.zalmeza.app

import android.app.Activity
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun readsAndSendsMessages() {
        TestPortal.fresh()
        app {
            signIn()
            tap("Chat")
            waitForText("Baik, kami cek dulu ya Pak")
            // texts appends " (nonaktif)" to disabled nodes, so Send must be disabled while the
            // field is empty. The same check after sending means the field is expected to be
            // cleared again.
            assertTrue(texts().contains("Kirim (nonaktif)"))
            type("Tulis pesan", "Halo admin")
            tap("Kirim")
            waitForText("Halo admin")
            assertTrue(texts().contains("Kirim (nonaktif)"))
        }
    }

    @Test
    fun sendsPickedFileAsImage() {
        TestPortal.fresh()
        val file = File.createTempFile("router", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        app {
            signIn()
            tap("Chat")
            type("Tulis pesan", "foto router")
            tap("Lampiran")
            // The attachment button must start a GET_CONTENT request for a result, which
            // Robolectric records instead of showing a picker.
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            // Answering that request hands the temp file's URI to the app, as a picker would.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            waitForText(file.name)
            assertTrue(shows("foto router"))
        }
    }

    @Test
    fun attachmentPreviewOpensAndDownloads() {
        val server = TestPortal.fresh()
        // The URL reaches the chat only as the text of an operator reply; no upload with id 9 is
        // stored on the server.
        val url = server.baseUrl + "files/9/panduan.pdf"
        server.reply("C001", "Panduan router $url")
        app {
            signIn()
            tap("Chat")
            tap("panduan.pdf")
            waitForText("File: panduan.pdf")
            tap("Buka")
            assertEquals(url, shadowOf(app).nextStartedActivity.dataString)
            tap("Download")
            val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
            assertEquals(1, downloads.requestCount)
            assertEquals(url, shadowOf(downloads.getRequest(0)).uri.toString())
            assertEquals("panduan.pdf", shadowOf(downloads.getRequest(0)).title)
        }
    }

    @Test
    fun onlyNewIncomingMessagesAreNotified() {
        val server = TestPortal.fresh()
        app {
            signIn()
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            tap("Chat")
            waitForText("Baik, kami cek dulu ya Pak")
            // Messages already present when the chat loads must not notify.
            assertEquals(0, notifications.allNotifications.size)
            server.reply("C001", "Tagihan Anda sudah kami terima")
            // The longer timeout leaves room for the app to pick up the reply; each waitUntil
            // round advances the Compose clock by 50 ms and sleeps 50 ms.
            waitUntil("notified", 15_000) { notifications.allNotifications.isNotEmpty() }
            val posted = notifications.allNotifications.single()
            assertEquals("Admin", posted.extras.getCharSequence(Notification.EXTRA_TITLE))
            assertEquals("Tagihan Anda sudah kami terima", posted.extras.getCharSequence(Notification.EXTRA_TEXT))
            assertEquals("zalmeza_chat", posted.channelId)
        }
    }

    @Test
    fun payloadKinds() {
        assertEquals(ChatPayload(ChatPayloadType.TEXT, caption = "halo"), parseChatPayload("halo"))
        // The fields are type, URL, caption and name. An image is recognised by its extension in
        // any letter case, the text before the URL becomes the caption, and the last path segment
        // becomes the name.
        assertEquals(ChatPayload(ChatPayloadType.IMAGE, "http://h/f/a.JPG", "lihat", "a.JPG"), parseChatPayload("lihat http://h/f/a.JPG"))
        assertEquals(ChatPayload(ChatPayloadType.FILE, "https://h/b.pdf", "", "b.pdf"), parseChatPayload("https://h/b.pdf"))
        assertEquals(ChatPayload(ChatPayloadType.LINK, "https://h/bayar.php", "bayar di"), parseChatPayload("bayar di https://h/bayar.php"))
    }
}
