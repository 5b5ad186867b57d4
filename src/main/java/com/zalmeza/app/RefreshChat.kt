package com.zalmeza.app

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.runtime.MutableState
import com.zalmeza.app.api.ApiClient
import com.zalmeza.app.model.ChatMessageItem

/**
 * Reloads the conversation into messages, skipped while another refresh runs. The first load
 * after sign-in only marks the newest incoming id and sets chatNotifyReady; after that, each
 * incoming message newer than lastIncomingChatId is posted as a notification on chatChannelId.
 * A failed refresh is left for the next one.
 */
internal suspend fun refreshChat(
    session: PortalSession,
    messages: MutableState<List<ChatMessageItem>>,
    chatNotifyReady: MutableState<Boolean>,
    lastIncomingChatId: MutableState<Int?>,
    chatRefreshInProgress: MutableState<Boolean>,
    chatChannelId: String,
) {
    if (chatRefreshInProgress.value || session.token.value == null) return
    chatRefreshInProgress.value = true
    try {
        val items = runCatching { ApiClient.service.chatMessages("Bearer ${session.token.value}").data?.items }
            .getOrNull() ?: return
        messages.value = items
        val last = lastIncomingChatId.value ?: 0
        val incoming = items.filter { !it.fromMe && it.id > last }
        if (chatNotifyReady.value) {
            val manager = session.context.getSystemService(NotificationManager::class.java)!!
            incoming.forEach {
                manager.notify(
                    it.id,
                    Notification.Builder(session.context, chatChannelId)
                        .setSmallIcon(android.R.drawable.stat_notify_chat)
                        .setContentTitle(it.sender)
                        .setContentText(it.message)
                        .setAutoCancel(true)
                        .build()
                )
            }
        }
        incoming.maxOfOrNull { it.id }?.let { lastIncomingChatId.value = it }
        chatNotifyReady.value = true
    } finally {
        chatRefreshInProgress.value = false
    }
}
