package com.zalmeza.app

/**
 * Heading of a payload's preview: its kind in words, with the file name when it has one.
 */
internal fun chatPayloadTitle(payload: ChatPayload): String {
    val kind = when (payload.type) {
        ChatPayloadType.IMAGE -> "Gambar"
        ChatPayloadType.FILE -> "File"
        ChatPayloadType.LINK -> "Tautan"
        ChatPayloadType.TEXT -> "Pesan"
    }
    return if (payload.fileName.isBlank()) kind else "$kind: ${payload.fileName}"
}
