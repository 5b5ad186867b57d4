/*
 * Holds a Context and a ChatPayload, and each invoke passes both to downloadChatAttachment.
 */
package com.zalmeza.app

import android.content.Context

private class ChatPreviewDownloadAction(
    private val context: Context,
    private val payload: ChatPayload,
) : () -> Unit {
    override fun invoke() = downloadChatAttachment(context, payload)
}
