package com.zalmeza.app

import android.net.Uri

private val urlPattern = Regex("""https?://\S+""")
private val imageExtensions = setOf("png", "jpg", "jpeg", "gif", "webp", "bmp")
private val pageExtensions = setOf("html", "htm", "php", "asp", "aspx", "jsp")

/**
 * Reads one chat message into a payload. Without a URL it is TEXT. The first URL decides the
 * rest: an image file is IMAGE, another file (an extension that is not a web page's) is FILE,
 * anything else LINK; the text beside the URL becomes the caption, and IMAGE and FILE carry the
 * URL's last path segment as the file name.
 */
internal fun parseChatPayload(message: String): ChatPayload {
    val url = urlPattern.find(message)?.value ?: return ChatPayload(ChatPayloadType.TEXT, caption = message)
    val caption = message.replace(url, "").trim()
    val name = Uri.parse(url).lastPathSegment.orEmpty()
    val ext = name.substringAfterLast('.', "").lowercase()
    return when {
        ext in imageExtensions -> ChatPayload(ChatPayloadType.IMAGE, url, caption, name)
        ext.isNotEmpty() && ext !in pageExtensions -> ChatPayload(ChatPayloadType.FILE, url, caption, name)
        else -> ChatPayload(ChatPayloadType.LINK, url, caption)
    }
}
