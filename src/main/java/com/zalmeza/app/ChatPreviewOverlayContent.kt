/*
 * Shows a preview panel for one chat payload inside a caller's Column: a header with the payload
 * title and a close button, then a body chosen by payload type, an optional caption, and
 * open/download actions. The payload, close callback and Context are fixed at construction. Render
 * is an extension on ColumnScope, so it can only be called from within a Column's content lambda.
 */
package com.zalmeza.app

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zalmeza.app.ui.theme.PrimaryBlue

internal class ChatPreviewOverlayContent(
    private val payload: ChatPayload,
    private val onClose: () -> Unit,
    private val context: Context,
) {
    @Composable
    fun ColumnScope.Render() {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text(chatPayloadTitle(payload), color = PrimaryBlue, fontWeight = FontWeight.Bold)
            TextButton(onClick = onClose) { Text("Tutup") }
        }
        Spacer(Modifier.height(8.dp))
        when (payload.type) {
            // The image gets a fixed 320dp height, and Fit scales it to lie wholly within that box
            // without cropping.
            ChatPayloadType.IMAGE -> AsyncImage(
                model = payload.url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(320.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Fit,
            )
            // FILE and LINK share one chip labelled with the file name, or the URL when the name
            // is blank, so a link with an empty fileName shows its URL.
            ChatPayloadType.FILE,
            ChatPayloadType.LINK,
            -> PortalFileChip(payload.fileName.ifBlank { payload.url }, onClick = { openChatPayloadExternally(context, payload) })
            ChatPayloadType.TEXT -> Text(payload.caption)
        }
        // TEXT already uses the caption as its body, so this check keeps the caption from
        // appearing twice.
        if (payload.caption.isNotBlank() && payload.type != ChatPayloadType.TEXT) {
            Spacer(Modifier.height(8.dp))
            Text(payload.caption)
        }
        // TEXT payloads get no open or download row; IMAGE, FILE and LINK get both buttons.
        if (payload.type != ChatPayloadType.TEXT) {
            Spacer(Modifier.height(12.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both buttons take weight 1f, so they split the row width equally after the 8dp
                // gap.
                PortalOutlineButton("Buka", Modifier.weight(1f)) {
                    openChatPayloadExternally(context, payload)
                }
                PortalPrimaryButton("Download", Modifier.weight(1f)) {
                    // Download passes only the URL and file name, while Buka hands over the whole
                    // payload.
                    downloadChatAttachment(context, payload.url, payload.fileName)
                }
            }
        }
    }
}
