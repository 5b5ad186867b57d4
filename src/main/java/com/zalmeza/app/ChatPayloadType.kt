/*
 * Kinds of content a ChatPayload can carry, plain text included.
 */
package com.zalmeza.app

internal enum class ChatPayloadType { TEXT, IMAGE, FILE, LINK }
