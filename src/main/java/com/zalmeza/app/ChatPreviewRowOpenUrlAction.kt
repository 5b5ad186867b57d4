/*
 * Each invoke opens payload.url in an ACTION_VIEW intent started from the held Context.
 */
package com.zalmeza.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.RowScope

private class ChatPreviewRowOpenUrlAction(
    private val thisRow: RowScope,
    private val context: Context,
    private val payload: ChatPayload,
) : () -> Unit {
    override fun invoke() {
        // The runCatching result is discarded, so any launch error is swallowed and nothing
        // happens.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload.url)))
        }
    }
}
