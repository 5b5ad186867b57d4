// Stand-in for androidx.activity.result.ActivityResultLauncher (Google's Maven repository only):
// starts the request that rememberLauncherForActivityResult set up.
package androidx.activity.result

fun interface ActivityResultLauncher<I> {
    fun launch(input: I)
}
