/*
 * Outgoing chat message body; both reply fields default to null when not replying.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

data class ChatSendBody(
    val message: String,
    @SerializedName("reply_to_id") val replyToId: Int? = null,
    @SerializedName("reply_to_text") val replyToText: String? = null
)
