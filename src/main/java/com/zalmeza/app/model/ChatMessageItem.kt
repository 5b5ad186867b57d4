/*
 * Models one chat message read from snake_case JSON keys.
 */
package com.zalmeza.app.model

import com.google.gson.annotations.SerializedName

/**
 * isRead is an Int, not a Boolean like fromMe.
 */
data class ChatMessageItem(
    val id: Int,
    @SerializedName("from_me") val fromMe: Boolean,
    val sender: String,
    val receiver: String,
    val message: String,
    val timestamp: String,
    @SerializedName("is_read") val isRead: Int
)
