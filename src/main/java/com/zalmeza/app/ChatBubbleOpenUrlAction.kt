/*
 * Holds a Context and a ChatPayload, and each invoke passes both to openChatPayloadExternally.
 */
package com.zalmeza.app

import android.content.Context

internal class ChatBubbleOpenUrlAction(
    private val context: Context,
    private val parsed: ChatPayload,
) : () -> Unit {
    override fun invoke() = openChatPayloadExternally(context, parsed)
}
