/*
 * Binds a ChatPayload to a preview callback and forwards it on each invoke.
 */
package com.zalmeza.app

internal class ChatBubblePreviewAction(
    private val onPreview: (ChatPayload) -> Unit,
    private val parsed: ChatPayload,
) : () -> Unit {
    override fun invoke() = onPreview(parsed)
}
