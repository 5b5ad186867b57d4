/*
 * Groups a sender name with its chat message items and a separate count.
 */
package com.zalmeza.app.model

data class ChatData(
    val sender: String,
    val items: List<ChatMessageItem>,
    val count: Int
)
