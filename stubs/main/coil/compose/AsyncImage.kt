// Stand-in for Coil 2's coil.compose.AsyncImage (Coil 2 is Android-only): hands on to Coil 3's
// AsyncImage, which loads the model over OkHttp.
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) = coil3.compose.AsyncImage(model, contentDescription, modifier, contentScale = contentScale)
