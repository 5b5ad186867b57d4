package com.zalmeza.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope

/**
 * Opens the payload's url in whatever app handles ACTION_VIEW.
 */
internal class ChatBubbleOpenUrlAction(
    private val thisColumn: ColumnScope,
    private val context: Context,
    private val parsed: ChatPayload,
) : () -> Unit {
    override fun invoke() {
        // A failed parse or launch, such as no app handling the link, is swallowed silently.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(parsed.url)))
        }
    }
}
