// Stand-in for the phone's screen: renders the Compose content that an activity handed to the
// stand-in setContent, on Robolectric's Android main thread. Compose's desktop test scene draws it;
// AWT's event dispatch is routed to the main Looper, so composition, clicks, coroutines, Toast and
// Handler all run there, as on a phone. Taps and typing go through Compose's test input.
package com.zalmeza.host

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.InternalTestApi
import androidx.compose.ui.test.SkikoComposeUiTest
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.Density
import java.awt.EventQueue
import java.awt.Toolkit
import java.lang.reflect.Proxy
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@OptIn(ExperimentalTestApi::class, InternalTestApi::class)
class PhoneScreen private constructor() : SkikoComposeUiTest(
    width = 720,
    height = 1560,
    effectContext = EmptyCoroutineContext,
    runTestContext = EmptyCoroutineContext,
    testTimeout = Duration.INFINITE,
    density = Density(2f),
    semanticsOwnerListener = null,
    windowInsets = null,
    useStandardTestDispatcherForComposition = true,
) {
    private val looper = shadowOf(Looper.getMainLooper())
    private var looperTime = 0L
    private val shown = mutableStateOf<ActivityController<out ComponentActivity>?>(null)
    val activity: ComponentActivity get() = shown.value!!.get()

    /** Starts the activity anew (as reopening the app; stored preferences stay) and shows it. */
    fun start(activityClass: Class<out ComponentActivity>) {
        shown.value?.pause()?.stop()?.destroy()
        shown.value = Robolectric.buildActivity(activityClass).setup()
        waitForIdle()
    }

    // Runs the main Looper's due tasks, its clock moved along with the Compose clock.
    private fun idleLooper() {
        val now = mainClock.currentTime
        if (now > looperTime) looper.idleFor(java.time.Duration.ofMillis(now - looperTime)) else looper.idle()
        looperTime = maxOf(looperTime, now)
    }

    override fun areAllResourcesIdle(): Boolean {
        idleLooper()
        return looper.isIdle
    }

    override fun waitUntil(conditionDescription: String?, timeoutMillis: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Still not so after $timeoutMillis ms: $conditionDescription" }
            mainClock.advanceTimeBy(50)
            Thread.sleep(50)
        }
    }

    /** Lets the given real time pass, on the Compose clock and the main Looper too. */
    fun pass(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            mainClock.advanceTimeBy(50)
            waitForIdle()
            Thread.sleep(50)
        }
    }

    /** Waits until a node shows text (or has it as content description), scrolling lists to it. */
    fun waitForText(text: String, timeoutMillis: Long = 10_000) = waitUntil(text, timeoutMillis) {
        val matcher = hasText(text) or hasContentDescription(text)
        shows(text) || onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.any { i ->
            runCatching { onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(matcher) }.isSuccess && shows(text)
        }
    }

    /** Whether a node now shows text (or has it as content description). */
    fun shows(text: String) = onAllNodes(hasText(text) or hasContentDescription(text), true).fetchSemanticsNodes().isNotEmpty()

    /** Clicks the first node showing text or with it as content description. */
    fun tap(text: String) {
        waitForText(text)
        val node = onAllNodes(hasText(text) or hasContentDescription(text), true)[0]
        runCatching { node.performScrollTo() }
        node.performClick()
        waitForIdle()
    }

    private fun field(label: String) = hasSetTextAction() and (hasText(label) or hasAnyDescendant(hasText(label)))

    /** Whether a text field has this label or placeholder. */
    fun hasField(label: String) = onAllNodes(field(label)).fetchSemanticsNodes().isNotEmpty()

    /** Replaces the text of the field whose label or placeholder is label. */
    fun type(label: String, text: String) {
        waitUntil(label, 10_000) { hasField(label) }
        onAllNodes(field(label))[0].performTextReplacement(text)
        waitForIdle()
    }

    /** The texts on screen, one node a line, disabled controls marked. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            val c = node.config
            val parts = listOfNotNull(
                c.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
                c.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
                c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
            )
            if (parts.isNotEmpty()) out += parts.joinToString(" ") + if (c.contains(SemanticsProperties.Disabled)) " (nonaktif)" else ""
            node.children.forEach(::walk)
        }
        walk(onRoot().fetchSemanticsNode())
        return out
    }

    companion object {
        /** Shows the activity on a new screen and runs block with it, on the main thread. */
        fun show(activityClass: Class<out ComponentActivity>, block: PhoneScreen.() -> Unit) {
            routeAwtToMainLooper()
            val screen = PhoneScreen()
            screen.runTest {
                setContent { screen.shown.value?.let { key(it) { it.get().content?.invoke() } } }
                screen.start(activityClass)
                screen.block()
            }
        }

        // AWT's dispatch thread is, from now on, the Android main thread, and its events run as
        // main Looper tasks; AWT must not end that thread for being idle.
        private fun routeAwtToMainLooper() {
            val main = Looper.getMainLooper()
            val handler = Handler(main)
            val fw = Class.forName("sun.awt.FwDispatcher")
            lateinit var proxy: Any
            proxy = Proxy.newProxyInstance(fw.classLoader, arrayOf(fw)) { _, method, args ->
                when (method.name) {
                    "isDispatchThread" -> Thread.currentThread() === main.thread
                    "scheduleDispatch" -> handler.post(args[0] as Runnable).let { null }
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> args[0] === proxy
                    "toString" -> "MainLooperDispatcher"
                    else -> null
                }
            }
            val accessor = Class.forName("sun.awt.AWTAccessor").getMethod("getEventQueueAccessor").invoke(null)
            Class.forName("sun.awt.AWTAccessor\$EventQueueAccessor")
                .getMethod("setFwDispatcher", EventQueue::class.java, fw)
                .invoke(accessor, Toolkit.getDefaultToolkit().systemEventQueue, proxy)
            val shutdown = Class.forName("sun.awt.AWTAutoShutdown")
            shutdown.getMethod("notifyThreadBusy", Thread::class.java).invoke(shutdown.getMethod("getInstance").invoke(null), main.thread)
        }
    }
}
