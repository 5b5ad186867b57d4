/*
 * Each invoke builds an ACTION_VIEW intent for payload.url and starts it through the held Context.
 */
package com.zalmeza.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope

private class ChatPreviewOpenUrlAction(
    private val thisColumn: ColumnScope,
    private val context: Context,
    private val payload: ChatPayload,
) : () -> Unit {
    override fun invoke() {
        // Errors from startActivity are caught and dropped, so a failed launch does nothing.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload.url)))
        }
    }
}
