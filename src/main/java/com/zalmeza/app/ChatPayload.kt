/*
 * Describes one chat item; any unused string field defaults to empty.
 */
package com.zalmeza.app

internal data class ChatPayload(
    val type: ChatPayloadType,
    val url: String = "",
    val caption: String = "",
    val fileName: String = ""
)
