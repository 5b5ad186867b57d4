/*
 * Binds a ChatPayload to a preview callback as a no-argument function.
 */
package com.zalmeza.app

private class ChatBubbleMenuPreviewAction(
    private val onPreview: (ChatPayload) -> Unit,
    private val parsed: ChatPayload,
) : () -> Unit {
    override fun invoke() = onPreview(parsed)
}
