// Stand-in for androidx.activity.ComponentActivity, which only Google's Maven repository serves:
// a plain Activity that keeps the Compose content handed to setContent for the host to render,
// and hands activity results on to the launchers registered with it.
package androidx.activity

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable

open class ComponentActivity : Activity() {
    /** What setContent was given; the Compose host renders it as the activity's screen. */
    var content: (@Composable () -> Unit)? = null

    internal val resultCallbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    @Deprecated("Activity result API")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultCallbacks[requestCode]?.invoke(resultCode, data)
    }
}
