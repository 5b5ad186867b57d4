package com.zalmeza.app

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope

/**
 * Opens the payload's url in whatever app handles ACTION_VIEW.
 */
internal class ChatBubbleOpenUrlAction(
    private val thisColumn: ColumnScope,
    private val context: Context,
    private val parsed: ChatPayload,
) : () -> Unit {
    override fun invoke() = openChatPayloadExternally(context, parsed)
}
