// Stand-in for androidx.activity.compose (setContent and rememberLauncherForActivityResult), which
// only Google's Maven repository serves. setContent keeps the content, with LocalContext provided;
// the launcher starts the contract's intent for a result and hands the parsed result back.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    this.content = { CompositionLocalProvider(LocalContext provides this) { content() } }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ActivityResultLauncher<I> {
    val activity = LocalContext.current as ComponentActivity
    val callback = rememberUpdatedState(onResult)
    val launcher = remember(activity, contract) {
        ActivityResultLauncher<I> { input ->
            val code = 0xF000 + activity.resultCallbacks.size
            activity.resultCallbacks[code] = { resultCode, data -> callback.value(contract.parseResult(resultCode, data)) }
            @Suppress("DEPRECATION")
            activity.startActivityForResult(contract.createIntent(activity, input), code)
        }
    }
    DisposableEffect(launcher) { onDispose { activity.resultCallbacks.clear() } }
    return launcher
}
