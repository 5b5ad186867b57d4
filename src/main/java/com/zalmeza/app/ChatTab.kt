/*
 * Renders the chat conversation and sends new text messages and attachments through PortalSession.
 * The caller owns the message list and passes onRefresh to reload it. This tab reloads only when
 * it first appears and after each successful send. Each bubble parses its raw message into a
 * ChatPayload, and that payload decides whether the bubble shows an image, a file chip, a link or
 * only text. Tapping an image or a file puts its payload into the preview state, which draws a
 * full-screen overlay above the list until it is closed.
 */
package com.zalmeza.app

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zalmeza.app.model.ChatMessageItem
import com.zalmeza.app.model.ChatSendBody
import com.zalmeza.app.ui.theme.PrimaryBlue
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * CHAT: the conversation in bubbles (the customer's on the right), a text field with send, and an
 * attach control that picks a file and sends it with the typed text. Tapping an image or a file
 * opens its preview overlay; a link opens externally.
 */
@Composable
internal fun ChatTab(session: PortalSession, messages: MutableState<List<ChatMessageItem>>, onRefresh: suspend () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The typed text is shared by both send paths: the send button posts it alone, and the
    // attachment upload sends it as the text part beside the file.
    val text = remember { mutableStateOf("") }
    // A non-null payload shows the overlay above the conversation; setting it back to null removes
    // the overlay.
    val preview = remember { mutableStateOf<ChatPayload?>(null) }
    // Keyed on Unit, so the list loads once each time the tab enters composition, without waiting
    // for the dashboard's periodic refresh.
    LaunchedEffect(Unit) { onRefresh() }

    // GetContent passes a null uri when the picker is cancelled, and then nothing is sent.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch {
            // The whole file is read into memory and the stream is closed by use; if
            // openInputStream returns null, the coroutine ends without sending or showing
            // anything.
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@launch
            // An unknown or unparsable MIME type gives a null media type, and the part is then
            // built without a content type.
            val type = context.contentResolver.getType(uri)?.toMediaTypeOrNull()
            // The form field is named "file"; when the uri has no last path segment, "lampiran" is
            // used as the file name.
            val file = MultipartBody.Part.createFormData("file", uri.lastPathSegment ?: "lampiran", bytes.toRequestBody(type))
            // A null result from session.call skips the let block, so the typed text stays in the
            // field and the list is not reloaded.
            session.call("Lampiran gagal dikirim") {
                // The current text goes with the file as a text/plain part, even when it is blank.
                chatSendMultipart(it, text.value.toRequestBody("text/plain".toMediaType()), file)
            }?.let {
                text.value = ""
                onRefresh()
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            // weight(1f) gives the list the height left over, which keeps the input row at the
            // bottom.
            LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Reading messages.value here recomposes the list whenever the caller replaces it,
                // including after a background refresh.
                items(messages.value) { item -> ChatBubble(item, context) { preview.value = it } }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { picker.launch("*/*") }) { Icon(Icons.Outlined.AttachFile, "Lampiran") }
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Tulis pesan") },
                )
                // Send is enabled only for non-blank text; the attach button has no such check and
                // can send a file with an empty caption.
                IconButton(
                    enabled = text.value.isNotBlank(),
                    onClick = {
                        scope.launch {
                            // The text is read when the coroutine runs, and it is cleared only
                            // after the call returns a non-null result.
                            session.call("Pesan gagal dikirim") { chatSend(it, ChatSendBody(text.value)) }?.let {
                                text.value = ""
                                onRefresh()
                            }
                        }
                    },
                ) { Icon(Icons.AutoMirrored.Outlined.Send, "Kirim") }
            }
        }
        // Drawn after the Column inside the Box, so the white Surface covers the conversation and
        // the input row.
        preview.value?.let { payload ->
            Surface(Modifier.fillMaxSize(), color = Color.White) {
                Column(Modifier.padding(12.dp).verticalScroll(rememberScrollState())) {
                    // The close callback nulls preview, which removes this overlay on the next
                    // recomposition.
                    with(ChatPreviewOverlayContent(payload, { preview.value = null }, context)) { Render() }
                }
            }
        }
    }
}

/**
 * Draws one message: own messages sit on the right in blue with white text, others on the left in
 * white with black text and the sender's name; the body depends on the parsed payload type,
 * followed by the caption and the timestamp.
 */
@Composable
private fun ChatBubble(item: ChatMessageItem, context: Context, onPreview: (ChatPayload) -> Unit) {
    // Keyed on the message text, so the text is parsed again only when it changes, not on every
    // recomposition.
    val parsed = remember(item.message) { parseChatPayload(item.message) }
    val textColor = if (item.fromMe) Color.White else Color.Black
    Row(Modifier.fillMaxWidth(), horizontalArrangement = if (item.fromMe) Arrangement.End else Arrangement.Start) {
        Surface(
            modifier = Modifier.widthIn(max = 280.dp),
            shape = RoundedCornerShape(12.dp),
            color = if (item.fromMe) PrimaryBlue else Color.White,
            tonalElevation = 1.dp,
        ) {
            Column(Modifier.padding(10.dp)) {
                if (!item.fromMe) Text(item.sender, color = PrimaryBlue, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
                when (parsed.type) {
                    // Images show as a 180 dp square, cropped to fill it; a tap hands the parsed
                    // payload to onPreview.
                    ChatPayloadType.IMAGE -> AsyncImage(
                        model = parsed.url,
                        contentDescription = parsed.fileName,
                        modifier = Modifier.size(180.dp).clickable(onClick = ChatBubblePreviewAction(onPreview, parsed)),
                        contentScale = ContentScale.Crop,
                    )
                    ChatPayloadType.FILE -> PortalFileChip(parsed.fileName, ChatBubblePreviewAction(onPreview, parsed))
                    // Links open in another app through ChatBubbleOpenUrlAction instead of the
                    // preview overlay.
                    ChatPayloadType.LINK -> Text(
                        parsed.url,
                        color = textColor,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier.clickable(onClick = ChatBubbleOpenUrlAction(context, parsed)),
                    )
                    // TEXT has no body of its own because parseChatPayload puts the whole message
                    // into the caption.
                    ChatPayloadType.TEXT -> Unit
                }
                // A message that holds only a URL has a blank caption, so no caption line is
                // drawn.
                if (parsed.caption.isNotBlank()) Text(parsed.caption, color = textColor)
                Text(item.timestamp, color = textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
