// The README's start command (the host's part, no more): starts MainActivity under Robolectric on
// the phone-screen stand-in and reads a person's taps and typing from standard input, one command
// a line. After each command it prints what the phone shows outside the app: new toasts,
// activities started, downloads enqueued, notifications posted.
package com.zalmeza.host

import android.app.Activity
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.toAwtImage
import com.zalmeza.app.MainActivity
import java.io.File
import javax.imageio.ImageIO
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        java.util.logging.LogManager.getLogManager().reset()
        val result = JUnitCore.runClasses(LauncherSession::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class LauncherSession {
    private var toasts = 0
    private var downloads = 0
    private var notifications = 0

    @Test
    fun run() = PhoneScreen.show(MainActivity::class.java) {
        println("ready: tap TEXT | type LABEL TEXT | pick PATH | screen | shot FILE | wait SECONDS | restart | quit")
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            val command = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "")
            val done = runCatching {
                when (command) {
                    "tap" -> tap(arg)
                    "type" -> {
                        val words = arg.split(' ')
                        val cut = (words.size downTo 1).firstOrNull { hasField(words.take(it).joinToString(" ")) }
                            ?: error("no field labelled in: $arg")
                        type(words.take(cut).joinToString(" "), words.drop(cut).joinToString(" "))
                    }
                    "pick" -> {
                        val request = shadowOf(activity).nextStartedActivityForResult ?: error("no file request pending")
                        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
                    }
                    "screen" -> texts().forEach(::println)
                    "shot" -> ImageIO.write(captureToImage().toAwtImage(), "png", File(arg))
                    "wait" -> pass((arg.toDouble() * 1000).toLong())
                    "restart" -> start(MainActivity::class.java)
                    "quit" -> return@show
                    "" -> Unit
                    else -> println("unknown command: $command")
                }
            }
            done.exceptionOrNull()?.let { println("failed: ${it.message}") }
            pass(1500)
            reportOutside()
            println("ok")
        }
    }

    private fun reportOutside() {
        val app = RuntimeEnvironment.getApplication()
        ShadowToast.shownToastCount().let { n ->
            shadowOf(app).shownToasts.drop(toasts).forEach { println("[toast] ${ReflectionHelpers.getField<String>(shadowOf(it), "text")}") }
            toasts = n
        }
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            println("[activity] ${intent.action} ${intent.dataString ?: intent.type ?: ""}")
        }
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        for (id in downloads until dm.requestCount) {
            val request = shadowOf(dm.getRequest(id.toLong()))
            println("[download] ${request.uri} -> ${request.title}")
        }
        downloads = dm.requestCount
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        posted.drop(notifications).forEach {
            println("[notification] ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        notifications = posted.size
    }
}
